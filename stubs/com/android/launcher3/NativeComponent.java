// Stand-in for the Crashlytics native component API (Firebase, not in this build).
package com.android.launcher3;

/**
 * Native crash reporting for sessions, which DeferredNativeSession forwards to once it is available.
 */
public interface NativeComponent {
    void closeSession(String sessionId);

    SessionFileProvider getSessionFiles(String sessionId);

    boolean hasCrashData(String sessionId);

    boolean hasCurrentCrashData();

    void openSession(String sessionId, String generator, long startedAt, SessionData sessionData);
}
