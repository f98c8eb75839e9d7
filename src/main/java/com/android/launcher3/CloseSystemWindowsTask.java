/*
 * Runnable that asks the activity manager service to close system dialogs, passing the stored
 * reason string.
 */
package com.android.launcher3;

import android.app.ActivityManager;
import android.os.RemoteException;
import android.util.Log;

import com.android.systemui.shared.system.ActivityManagerWrapper;

public class CloseSystemWindowsTask implements Runnable {
    public final String reason;

    public CloseSystemWindowsTask(ActivityManagerWrapper wrapper, String reason) {
        this.reason = reason;
    }

    @Override
    public void run() {
        // A RemoteException from the service is logged as a warning and not rethrown, so run never
        // fails on it.
        try {
            ActivityManager.getService().closeSystemDialogs(reason);
        } catch (RemoteException e) {
            Log.w("ActivityManagerWrapper", "Failed to close system windows", e);
        }
    }
}
