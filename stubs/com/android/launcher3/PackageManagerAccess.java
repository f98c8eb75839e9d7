/*
 * Stand-in for the system's package manager service (IPackageManager, a hidden system interface) that the
 * recents code asks for a task's activity: it answers from the app's own PackageManager, for the one user
 * that runs here, with null when the activity is not installed.
 */
package com.android.launcher3;

import android.app.ActivityThread;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;

public class PackageManagerAccess {

    public static final PackageManagerAccess packageManager = new PackageManagerAccess();

    /**
     * userId is ignored, unlike IPackageManager, which looks the activity up for that user.
     */
    public ActivityInfo getActivityInfo(ComponentName component, int flags, int userId) throws RemoteException {
        try {
            return ActivityThread.currentApplication().getPackageManager().getActivityInfo(component, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
