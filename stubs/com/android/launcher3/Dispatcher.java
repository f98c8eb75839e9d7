// Stand-in for the obfuscated Crashlytics core that DeferredInvocation and ElapsedEventLogger use (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** Runs work requests; keeps its start time and the session controller that logs run through. */
public class Dispatcher {
    public final long startTime = System.currentTimeMillis();
    public final SessionController controller = new SessionController();

    public static Object runRequest(Dispatcher dispatcher, WorkRequest request) {
        try {
            return request.work.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
