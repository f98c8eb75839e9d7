/*
 * Joins prefix, value and suffix; a null value appears as "null".
 */
package com.android.launcher3;

public final class StringConcatHelper {
    public static String concat(String prefix, androidx.fragment.app.uJBBdcPYXYcKsgYNMdVcJ value, String suffix) {
        return prefix + value + suffix;
    }
}
