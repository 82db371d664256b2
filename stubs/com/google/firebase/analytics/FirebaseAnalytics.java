// Stand-in for Firebase's com.google.firebase.analytics.FirebaseAnalytics (not on Maven Central).
// Only records the collection flag; no event is ever sent.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
    static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private volatile boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** Hands out the one instance to the Kotlin extension stand-in ({@code Firebase.analytics}). */
    public static FirebaseAnalytics getDefault() {
        return INSTANCE;
    }
}
