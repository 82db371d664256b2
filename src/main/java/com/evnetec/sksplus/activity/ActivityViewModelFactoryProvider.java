/*
 * Returns an activity's default ViewModel factory through a no-argument Kotlin function, so a lazy
 * ViewModel holder can fetch the factory only when it first builds the ViewModel.
 */
package com.evnetec.sksplus.activity;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityViewModelFactoryProvider extends Lambda implements Function0 {
  public final ComponentActivity activity;

  @Override
  public Object invoke() {
    ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
    // A null factory fails here with a Kotlin null-check error naming the expression, instead of
    // being passed on.
    Intrinsics.checkNotNullExpressionValue(factory, "defaultViewModelProviderFactory");
    return factory;
  }

  public ActivityViewModelFactoryProvider(ComponentActivity componentActivity) {
    super(0);
    this.activity = componentActivity;
  }
}
