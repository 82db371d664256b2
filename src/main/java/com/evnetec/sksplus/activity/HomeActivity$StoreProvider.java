package com.evnetec.sksplus.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Intrinsics;

import l9.j_2;

/**
 * Provides the activity's ViewModelStore on demand; it is read lazily because the store is not
 * available before attach.
 */
public final class HomeActivity$StoreProvider extends j_2 implements k9.a_2 {
    public final ComponentActivity activity;

    @Override
    public Object b() {
        ViewModelStore viewModelStore = activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public HomeActivity$StoreProvider(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }
}
