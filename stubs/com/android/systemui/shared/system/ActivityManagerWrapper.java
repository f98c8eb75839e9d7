/*
 * Stand-in for the system UI's shared library (part of the Android system, not served): the one
 * process-wide wrapper of the activity manager that the launcher's system calls name.
 */
package com.android.systemui.shared.system;

public class ActivityManagerWrapper {
    private static final ActivityManagerWrapper INSTANCE = new ActivityManagerWrapper();

    public static ActivityManagerWrapper getInstance() {
        return INSTANCE;
    }
}
