/*
 * Provides five orderings in one Comparator class, and the kind field picks which one applies:
 * folder position, folder title ignoring case, position then title, strings compared from index 4
 * on, and supported packages by title ignoring case. Each shared static instance fixes one kind.
 * Each compare call casts both arguments to the type its kind expects, so passing the wrong type
 * throws ClassCastException.
 */
package com.android.launcher3;

import com.android.launcher3.allapps.PersonalWorkSlidingTabStrip;

import java.util.Comparator;
import java.util.List;

import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class SortComparator implements Comparator {

    public static final SortComparator POSITION_ORDER = new SortComparator(0);

    public static final SortComparator TITLE_ORDER = new SortComparator(1);

    public static final SortComparator POSITION_THEN_TITLE_ORDER = new SortComparator(2);

    public static final SortComparator CASE_INSENSITIVE_STRING_ORDER = new SortComparator(3);

    public static final SortComparator CONTENT_NAME_ORDER = new SortComparator(4);

    /**
     * Selects the ordering: 0 to 3 match the first four constants, and any other value uses the
     * package-title ordering.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override  // java.util.Comparator
    public final int compare(Object o, Object o2) {
        switch (kind) {
            case 0:
                // The sign of the difference gives the order; for example, positions 2 and 5 give
                // -3, so 2 sorts first.
                return ((DrawerFolderInfo) o).position - ((DrawerFolderInfo) o2).position;
            case 1:
                return ((ItemInfo) ((DrawerFolderInfo) o)).title.toString().compareToIgnoreCase(((ItemInfo) ((DrawerFolderInfo) o2)).title.toString());
            case 2:
                DrawerFolderInfo itemInfo = (DrawerFolderInfo) o;
                DrawerFolderInfo itemInfo2 = (DrawerFolderInfo) o2;
                List<DrawerFolderInfo> list = PersonalWorkSlidingTabStrip.drawerFolders;
                int i = itemInfo.position;
                int i2 = itemInfo2.position;
                // Positions decide unless both are 0; for example, 0 against 3 gives -1, while 0
                // against 0 falls through to the titles.
                if (i != 0 || i2 != 0) {
                    return Integer.valueOf(i).compareTo(Integer.valueOf(i2));
                }
                return ((ItemInfo) itemInfo).title.toString().compareToIgnoreCase(itemInfo2.title.toString());

            case 3:
                String str = (String) o;
                String str2 = (String) o2;
                // Compares character by character from index 4 on; on a tie the shorter string sorts first
                int min = Math.min(str.length(), str2.length());
                // Characters before index 4 are ignored, so zzzzA against aaaaB gives -1 because A
                // is less than B.
                for (int index = 4; index < min; index++) {
                    char c = str.charAt(index);
                    char c2 = str2.charAt(index);
                    if (c != c2) {
                        return c < c2 ? -1 : 1;
                    }
                }
                // For example, abcdef against abcdefg ties up to index 5, so the shorter one gives
                // -1.
                return Integer.compare(str.length(), str2.length());

            // Used by CONTENT_NAME_ORDER's kind 4 and by any other value outside 0 to 3.
            default:
                AppComponent.SupportedPackage entry = (AppComponent.SupportedPackage) o;
                AppComponent.SupportedPackage entry2 = (AppComponent.SupportedPackage) o2;
                int sortMode = IconographyFragment.IconPackAdapter.DEFAULT_FLAGS;
                return entry.title.compareToIgnoreCase(entry2.title);
        }
    }
}
