/*
 * Returns an activity's ViewModelStore through a no-argument Kotlin function, so a lazy ViewModel
 * holder can look up or keep its ViewModel in that activity's store.
 */
package com.evnetec.sksplus.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelStoreProvider extends Lambda implements Function0 {
  public final ComponentActivity activity;

  @Override
  public Object invoke() {
    ViewModelStore viewModelStore = this.activity.getViewModelStore();
    // A null store fails here with a Kotlin null-check error instead of being passed on.
    Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
    return viewModelStore;
  }

  public ActivityViewModelStoreProvider(ComponentActivity componentActivity) {
    super(0);
    this.activity = componentActivity;
  }
}
