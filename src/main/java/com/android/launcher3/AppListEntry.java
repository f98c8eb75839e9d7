/*
 * Describes one widget or shortcut-config activity as a list entry, keyed by component and user,
 * with a normalized title and a grid size. Widgets take their size from the provider's minimum
 * spans, capped to the device profile. Shortcuts are always 1x1. compareTo sorts entries from the
 * current user first, then by locale-aware title, then by size.
 */
package com.android.launcher3;

import android.content.pm.PackageManager;
import android.os.UserHandle;

import com.android.launcher3.compat.ShortcutConfigActivityInfo;

import java.text.Collator;

/**
 * A widget or shortcut entry, sorted by user, title and size.
 */
public class AppListEntry extends ComponentKey implements Comparable {

    /**
     * Filled in together with myUserHandle on the first compareTo call, then reused by every later
     * comparison.
     */
    public static Collator collator;

    public static UserHandle myUserHandle;

    public final String title;
    public final WidgetInfo widgetInfo;
    public final ShortcutConfigActivityInfo activityInfo;
    public final int spanX, spanY;

    public AppListEntry(ShortcutConfigActivityInfo info) {
        super(info.getComponent(), info.getUser());

        title = LauncherUtils.normalizeLabel(info.getLabel());
        widgetInfo = null;
        activityInfo = info;
        spanX = 1;
        spanY = 1;
    }

    public AppListEntry(WidgetInfo info, PackageManager pm, DeviceProfile deviceProfile) {
        super(info.provider, info.getProfile());

        title = LauncherUtils.normalizeLabel(info.loadLabel(pm));
        widgetInfo = info;
        activityInfo = null;
        // Caps the span to what the device grid allows, e.g. a minSpanX of 5 on a profile with
        // maxSpanX 4 gives 4.
        spanX = Math.min(info.minSpanX, deviceProfile.maxSpanX);
        spanY = Math.min(info.minSpanY, deviceProfile.maxSpanY);
    }

    @Override
    public int compareTo(Object o) {
        final AppListEntry that = (AppListEntry) o;

        if (myUserHandle == null) {
            myUserHandle = android.os.Process.myUserHandle();
            collator = Collator.getInstance();
        }

        final boolean fromCurrentUser = myUserHandle.equals(user);

        // order current user to the top
        boolean secondCondition = myUserHandle.equals(that.user);
        // True only when exactly one of the two entries belongs to the current user; if both or
        // neither do, the order falls through to the title.
        if (fromCurrentUser ^ secondCondition) {
            return fromCurrentUser ? -1 : 1;
        }

        // sort by title
        final int titleComparison = collator.compare(title, that.title);
        if (titleComparison != 0) {
            return titleComparison;
        }

        // sort by size
        final int totalSize = spanX * spanY;
        final int thatSize = that.spanY * that.spanX;
        // Equal areas are ordered by width, so 1x2 comes before 2x1 (both area 2); otherwise the
        // smaller area comes first, so 2x1 (area 2) precedes 1x3 (area 3).
        return totalSize == thatSize
                ? Integer.compare(spanX, that.spanX)
                : Integer.compare(totalSize, thatSize);
    }

}
