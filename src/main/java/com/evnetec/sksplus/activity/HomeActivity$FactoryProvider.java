package com.evnetec.sksplus.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import l9.j_2;

/**
 * Provides the activity's default ViewModel factory on demand, for a lazily created view model.
 */
public final class HomeActivity$FactoryProvider extends j_2 implements k9.a_2 {
    public final ComponentActivity activity;

    @Override
    public Object b() {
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
