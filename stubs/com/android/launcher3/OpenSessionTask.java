// Stand-in for the Crashlytics deferred open-session call (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** Opens a session on the native component once it arrives. */
public final class OpenSessionTask implements DeferredComponent.AvailabilityHandler {
    public final String sessionId;
    public final String generator;
    public final long startedAt;
    public final SessionData sessionData;

    public OpenSessionTask(String sessionId, String generator, long startedAt, SessionData sessionData) {
        this.sessionId = sessionId;
        this.generator = generator;
        this.startedAt = startedAt;
        this.sessionData = sessionData;
    }

    @Override
    public void handle(ComponentProvider provider) {
        ((NativeComponent) provider.get()).openSession(sessionId, generator, startedAt, sessionData);
    }
}
