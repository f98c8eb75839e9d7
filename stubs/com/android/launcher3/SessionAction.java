// Stand-in for the Crashlytics deferred session call (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** Closes a session (kind 1) on the native component once it arrives. */
public final class SessionAction implements DeferredComponent.AvailabilityHandler {
    public final String sessionId;
    public final int kind;

    public SessionAction(String sessionId, int kind) {
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void handle(ComponentProvider provider) {
        if (kind == 1) {
            ((NativeComponent) provider.get()).closeSession(sessionId);
        }
    }
}
