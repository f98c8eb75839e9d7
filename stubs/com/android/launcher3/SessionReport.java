// Stand-in for the Crashlytics report with its session id (Firebase, not in this build).
package com.android.launcher3;

/**
 * A crash report of one session.
 */
public interface SessionReport {
    String getSessionId();
}
