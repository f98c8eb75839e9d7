/*
 * Joins a prefix and a long key into one string.
 */
package com.android.launcher3;

public final class StringConcatUtil {

    public static String concat(String prefix, long key) {
        // For example, ("id", 42) gives "id42" and ("id", -42) gives "id-42".
        return prefix + key;
    }
}
