/*
 * Stand-in for com.google.firebase.FirebaseApp (Firebase is not in this build): the app's context
 * is all the launcher code reads from it.
 */
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private final Context applicationContext;

    /**
     * Public here, unlike Firebase, where FirebaseApp.initializeApp makes apps.
     */
    public FirebaseApp(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
