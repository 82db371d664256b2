/*
 * Loads the native library test-lib once at class initialization and exposes two native
 * string-returning methods.
 */
package com.evnetec.sksplus.data.util;

public final class TestHelper {
    public static final TestHelper instance = new TestHelper();

    static {
        System.loadLibrary("test-lib");
    }

    private TestHelper() {
    }

    public final native String gck();

    public final native String gdk();
}
