// Stand-in for the datatransport schedule callback (not in this build).
package com.android.launcher3;

/**
 * Told when an event was scheduled: error is null on success.
 */
public interface ScheduleCallback {
    void onComplete(Exception error);
}
