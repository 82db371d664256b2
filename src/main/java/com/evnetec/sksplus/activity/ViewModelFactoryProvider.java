/*
 * Supplies the given activity's default ViewModelProvider factory when invoked, serving as the
 * factory producer that BlockConfigActivity passes to ViewModelLazy.
 */
package com.evnetec.sksplus.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;
    @Override
    public Object invoke() {
        // Read at invoke time, not at construction, so building this inside the activity's
        // constructor does not touch the factory yet.
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }
    public ViewModelFactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
