/*
 * Wraps the framework's shortcut record and, through query, asks LauncherApps for one package's
 * shortcuts, returning an empty list whenever the launcher lacks shortcut host permission or no
 * package is given.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.os.UserHandle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A shortcut that an app gives the system (a deep shortcut), as the launcher reads it from
 * LauncherApps.
 */
public class ShortcutDetails {
    /**
     * Named in full because this package has its own ShortcutInfo class.
     */
    public final android.content.pm.ShortcutInfo shortcut;

    public ShortcutDetails(android.content.pm.ShortcutInfo shortcut) {
        this.shortcut = shortcut;
    }

    public CharSequence getShortLabel() {
        return shortcut.getShortLabel();
    }

    /**
     * The dynamic and manifest shortcuts of the package for the user, only those of the ids when
     * ids is not null. None while the launcher may not read shortcuts (it is not the default home
     * app).
     */
    public static List<ShortcutDetails> query(Context context, String packageName, List<String> ids, UserHandle user) {
        List<ShortcutDetails> result = new ArrayList<>();
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        // Both early cases return an empty list, never null, so callers can loop over the result
        // without a check.
        if (!launcherApps.hasShortcutHostPermission() || TextUtils.isEmpty(packageName)) {
            return result;
        }
        // A null ids leaves the id filter unset, so every matching shortcut of the package is
        // returned. Pinned-only shortcuts are not matched, because only the dynamic and manifest
        // flags are set.
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery()
                .setPackage(packageName)
                .setShortcutIds(ids)
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                        | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
        List<android.content.pm.ShortcutInfo> shortcuts = launcherApps.getShortcuts(query, user);
        // A null result from getShortcuts is treated the same as no shortcuts.
        if (shortcuts != null) {
            for (android.content.pm.ShortcutInfo shortcut : shortcuts) {
                result.add(new ShortcutDetails(shortcut));
            }
        }
        return result;
    }
}
