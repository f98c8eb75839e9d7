// Stand-in for Play services measurement's go-to-background event under the name the decompiled DeferredAction uses (its obfuscated class is not served).
package com.android.launcher3;

/** The app went to the background at timestamp (wall clock), elapsedTime (since boot). */
public class BackgroundTransition {
    public final SessionLifecycle lifecycle;
    public final long timestamp;
    public final long elapsedTime;

    public BackgroundTransition(SessionLifecycle lifecycle, long timestamp, long elapsedTime) {
        this.lifecycle = lifecycle;
        this.timestamp = timestamp;
        this.elapsedTime = elapsedTime;
    }
}
