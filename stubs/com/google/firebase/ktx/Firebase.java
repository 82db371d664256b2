// Stand-in for Firebase's com.google.firebase.ktx.Firebase object (firebase-common-ktx is not on Maven
// Central): the receiver of the Kotlin extension properties.
package com.google.firebase.ktx;

public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
