package com.evnetec.sksplus.fragment;

import androidx.fragment.app.Fragment;

import k9.a_2;

import l9.j_2;

/**
 * Supplies the fragment given at construction, so stores derived from it are that fragment's own.
 */
public final class ActivityOwnerProvider extends j_2 implements a_2 {

    public final Fragment owner;

    @Override
    public final Object b() {
        return this.owner;
    }

    public ActivityOwnerProvider(final Fragment owner) {
        super(0);
        this.owner = owner;
    }
}
