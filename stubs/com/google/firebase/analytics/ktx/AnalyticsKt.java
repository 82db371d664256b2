// Stand-in for Firebase's com.google.firebase.analytics.ktx.AnalyticsKt (the Kotlin extension
// property Firebase.analytics; not on Maven Central).
package com.google.firebase.analytics.ktx;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;

public final class AnalyticsKt {
    private AnalyticsKt() {
    }

    public static FirebaseAnalytics getAnalytics(Firebase firebase) {
        return FirebaseAnalytics.getDefault();
    }
}
