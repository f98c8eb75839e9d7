// Stand-in for the Crashlytics native session files (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** The files of a native session. */
public interface SessionFileProvider {
}
