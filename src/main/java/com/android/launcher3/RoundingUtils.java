/*
 * Adds two floats, scales the sum, and rounds to the nearest int.
 */
package com.android.launcher3;

public final class RoundingUtils {
    public static int roundScaledSum(float f, float f2, float f3) {
        return Math.round((f + f2) * f3);
    }
}
