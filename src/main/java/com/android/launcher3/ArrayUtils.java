package com.android.launcher3;

import androidx.annotation.RecentlyNonNull;

public final class ArrayUtils {

    public static <T> boolean contains(@RecentlyNonNull T[] array, @RecentlyNonNull T element) {
        return indexOf(array, element) >= 0;
    }

    private static <T> int indexOf(@RecentlyNonNull T[] array, @RecentlyNonNull T element) {
        int length = array != null ? array.length : 0;

        for (int i = 0; i < length; i++) {
            if (ObjectUtils.equal(array[i], element)) {
                return i; // Element found
            }
        }

        return -1; // No equal element in array
    }

}
