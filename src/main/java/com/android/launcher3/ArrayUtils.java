/*
 * Null-tolerant lookups in object arrays: indexOf scans from the start, and contains reports
 * whether that scan found a match.
 */
package com.android.launcher3;

import com.google.android.gms.common.internal.Objects;

public final class ArrayUtils {

    public static <T> boolean contains(T[] array, T element) {
        return indexOf(array, element) >= 0;
    }

    public static <T> int indexOf(T[] array, T element) {
        // A null array counts as empty, so the lookup returns -1 instead of throwing.
        int length = array != null ? array.length : 0;

        for (int i = 0; i < length; i++) {
            // Compares with Objects.equal and returns the first matching index, so for duplicates
            // the lowest index wins.
            if (Objects.equal(array[i], element)) {
                return i; // Element found
            }
        }

        return -1; // No equal element in array
    }

}
