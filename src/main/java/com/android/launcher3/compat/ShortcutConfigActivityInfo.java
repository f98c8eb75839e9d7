/*
 * Wraps the LauncherActivityInfo of a shortcut-making activity and reports its component, user and
 * label, with a fixed item type.
 */
package com.android.launcher3.compat;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

/** An activity that makes a shortcut (one that answers CREATE_SHORTCUT), for a user. */
public class ShortcutConfigActivityInfo {
    /** The item type of a shortcut that an app made. */
    public static final int ITEM_TYPE_SHORTCUT = 1;

    public final LauncherActivityInfo info;

    public ShortcutConfigActivityInfo(LauncherActivityInfo info) {
        this.info = info;
    }

    public ComponentName getComponent() {
        return info.getComponentName();
    }

    public UserHandle getUser() {
        return info.getUser();
    }

    public int getItemType() {
        // Every instance reports the same type, whatever its activity.
        return ITEM_TYPE_SHORTCUT;
    }

    public String getLabel() {
        // The label is turned into a plain String, which drops any styling it had.
        return info.getLabel().toString();
    }
}
