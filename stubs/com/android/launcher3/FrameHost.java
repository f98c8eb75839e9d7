// Stand-in for the obfuscated AppCompat delegate that FrameListenerHolder serves (AppCompat's own is not public).
package com.android.launcher3;

/** Hosts a content frame whose popups close when it leaves the window. */
public interface FrameHost {
    void dismissPopups();
}
