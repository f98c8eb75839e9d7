/*
 * Writes the restore mark as a boolean into the device preferences.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * Marks that a backup was restored into the launcher's files, so the next start knows its data was
 * replaced.
 */
public final class RestoreGuard {
    /** The device preference that holds the mark. */
    public static final String KEY_RESTORING = "restore_task_pending";

    private RestoreGuard() {
    }

    public static void setRestoring(Context context, boolean restoring) {
        // commit writes to disk before returning, unlike apply, so the mark is stored by the time
        // the caller goes on.
        LauncherUtils.getDeviceSharedPreferences(context).edit().putBoolean(KEY_RESTORING, restoring).commit();
    }
}
