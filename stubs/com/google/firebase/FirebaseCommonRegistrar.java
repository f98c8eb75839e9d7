// Stand-in for Firebase common's component registrar (firebase-common is not in this build).
package com.google.firebase;

public class FirebaseCommonRegistrar {

    /** The value with its blanks and slashes made underscores, as a version component's value. */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
