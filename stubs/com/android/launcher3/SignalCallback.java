// Stand-in for the Crashlytics report builder callback that SignalEntry takes (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** Told about a built signal. */
public interface SignalCallback {
}
