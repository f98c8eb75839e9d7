// Stand-in for Play services measurement's engagement timer under the name the decompiled DeferredAction uses (its obfuscated class is not served).
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

/** Times how long the user engages with the app between records. */
public class EngagementTracker {
    /** The pending engagement record. */
    public final Timer timer = new Timer();
    /** When engagement was last recorded, in elapsed time. */
    public long lastTime;
    /** The engagement time recorded so far. */
    public long recorded;

    /** Records the engagement since the last record, up to elapsedTime. */
    public void record(boolean foreground, boolean logged, long elapsedTime) {
        if (!logged) {
            recorded += elapsedTime - lastTime;
        }
        lastTime = elapsedTime;
    }

    /** A record posted for later. */
    public static class Timer {
        public final Handler handler = new Handler(Looper.getMainLooper());

        public void cancel() {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
