/*
 * Returns the host activity's ViewModelStore for a fragment, so the fragment and its activity
 * share one ViewModel instance per class rather than each holding its own.
 */
package com.evnetec.sksplus.activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentViewModelStoreProvider extends Lambda implements Function0 {
  public final Fragment fragment;

  @Override
  public Object invoke() {
    // Needs an attached fragment, because requireActivity throws IllegalStateException otherwise.
    ViewModelStore viewModelStore = this.fragment.requireActivity().getViewModelStore();
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
    return viewModelStore;
  }

  public FragmentViewModelStoreProvider(Fragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
