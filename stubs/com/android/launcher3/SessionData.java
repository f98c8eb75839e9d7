// Stand-in for the Crashlytics session metadata (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** What a session records about the app, the OS and the device. */
public class SessionData {
}
