package com.evnetec.sksplus.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Provides the activity's default ViewModel factory on demand, for a lazily created view model.
 */
public final class HomeActivity$FactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        // Read only when invoked, so this is safe to build in the constructor before the activity
        // is attached.
        ViewModelProvider.Factory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, "defaultViewModelProviderFactory");
        return defaultViewModelProviderFactory;
    }

    public HomeActivity$FactoryProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
