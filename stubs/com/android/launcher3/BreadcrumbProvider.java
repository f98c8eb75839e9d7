// Stand-in for the Crashlytics handler that takes the native component once it arrives (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** Makes the arrived native component the session's current one. */
public final class BreadcrumbProvider implements DeferredComponent.AvailabilityHandler {
    public final DeferredNativeSession session;

    public BreadcrumbProvider(DeferredNativeSession session) {
        this.session = session;
    }

    @Override
    public void handle(ComponentProvider provider) {
        session.currentSession.set((NativeComponent) provider.get());
    }
}
