/*
 * A Comparator for sorting LauncherActivityInfo. It orders by profile, then by collated label, and
 * breaks ties by component name.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import android.os.Process;
import android.os.UserHandle;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by label as the user's language sorts them; the apps of the current user come before
 * those of other profiles, and equal labels are ordered by component.
 */
public final class AppComparator<T extends LauncherActivityInfo> implements Comparator<T> {
    /**
     * The collator takes the default locale when the comparator is created, so a later locale
     * change needs a new comparator.
     */
    private final Collator collator = Collator.getInstance();
    private final UserHandle myUser = Process.myUserHandle();

    @Override
    public int compare(T first, T second) {
        boolean firstMine = myUser.equals(first.getUser());
        boolean secondMine = myUser.equals(second.getUser());
        // Only a mismatch decides the order here. Two apps both in the current user, or both in
        // other profiles, fall through to the label.
        if (firstMine != secondMine) {
            return firstMine ? -1 : 1;
        }
        int result = collator.compare(first.getLabel().toString(), second.getLabel().toString());
        if (result != 0) {
            return result;
        }
        return first.getComponentName().compareTo(second.getComponentName());
    }
}
