package com.evnetec.sksplus.fragment;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Each call to invoke() asks the supplier again for its owner and returns that owner's ViewModelStore.
 * The owner must be a ViewModelStoreOwner or the cast throws.
 */
public final class ViewModelStoreProvider extends Lambda implements Function0 {

    public final Function0 ownerProvider;

    @Override
    public final Object invoke() {
        final ViewModelStore store = ((ViewModelStoreOwner) this.ownerProvider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
        return store;
    }

    public ViewModelStoreProvider(final Function0 ownerProvider) {
        super(0);
        this.ownerProvider = ownerProvider;
    }
}
