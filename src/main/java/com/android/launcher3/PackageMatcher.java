/*
 * Item matcher that accepts an item when its component's package is in packageNames and the item's
 * user equals user.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.UserHandle;

import java.util.Set;

/**
 * Matches the items of the given packages that belong to the given user.
 */
public class PackageMatcher extends ItemInfoMatcher {
    public final Set<String> packageNames;
    public final UserHandle user;

    public PackageMatcher(Set<String> packageNames, UserHandle user) {
        this.packageNames = packageNames;
        this.user = user;
    }

    @Override
    public boolean matches(ItemInfo info, ComponentName component) {
        // component must not be null here; the package test runs first, so the user comparison is
        // skipped for other packages.
        return packageNames.contains(component.getPackageName()) && user.equals(info.user);
    }
}
