// Stand-in for a Play services internal that the decompiled DeferredAction names CallbackHolder (a guarded one-shot callback; its obfuscated class is not served).
package com.android.launcher3;

/** Holds a callback under a lock until it is released (set to null). */
public class CallbackHolder {
    public final Object lock = new Object();
    public Callback callback;

    /** What the holder calls. */
    public interface Callback {
        void dispatch();
    }
}
