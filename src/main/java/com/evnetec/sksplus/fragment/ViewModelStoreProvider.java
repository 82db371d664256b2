package com.evnetec.sksplus.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

import k9.a_2;

import l9.j_2;

/**
 * Each call to b() asks the supplier again for its owner and returns that owner's ViewModelStore.
 * The owner must be a ViewModelStoreOwner or the cast throws.
 */
public final class ViewModelStoreProvider extends j_2 implements a_2 {

    public final a_2 ownerProvider;

    @Override
    public final Object b() {
        final ViewModelStore store = ((ViewModelStoreOwner) this.ownerProvider.b()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(final a_2 ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }
}
