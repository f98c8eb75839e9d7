// Stand-in for Play services measurement's session lifecycle under the name the decompiled DeferredAction uses (its obfuscated class is not served).
package com.android.launcher3;

/** Follows the app going to the foreground and the background for a session controller. */
public class SessionLifecycle {
    public final Object controller;

    public SessionLifecycle(Object controller) {
        this.controller = controller;
    }
}
