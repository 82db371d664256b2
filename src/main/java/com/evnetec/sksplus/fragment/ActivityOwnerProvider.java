/*
 * Wraps a Fragment as a no-argument function whose invoke() returns that same fragment on every
 * call.
 */
package com.evnetec.sksplus.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ActivityOwnerProvider extends Lambda implements Function0 {

    public final Fragment owner;

    @Override
    public final Object invoke() {
        return this.owner;
    }

    public ActivityOwnerProvider(final Fragment owner) {
        super(0);
        this.owner = owner;
    }
}
