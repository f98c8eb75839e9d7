/*
 * Compares strings by the integer after their first colon, through a single shared instance.
 */
package com.android.launcher3;

import java.util.Comparator;

/**
 * Orders overview menu entries, stored as "type:index", by their index. An entry without a
 * readable index goes last.
 */
public final class ItemComparator implements Comparator<String> {
    public static final ItemComparator COMPARATOR = new ItemComparator();

    private ItemComparator() {
    }

    @Override
    public int compare(String first, String second) {
        return Integer.compare(indexOf(first), indexOf(second));
    }

    private static int indexOf(String entry) {
        // For example, "app:3" gives 3 and sorts before "app:10". "app" or "app:x" gives MAX_VALUE
        // and ties with an entry whose index is MAX_VALUE itself.
        int colon = entry.indexOf(':');
        if (colon < 0) {
            return Integer.MAX_VALUE;
        }
        try {
            return Integer.parseInt(entry.substring(colon + 1));
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
