// Stand-in for the obfuscated draw statistics that DrawCounter counts in (its library is not served).
package com.android.launcher3;

/** Counts the draws that DrawCounter sees. */
public final class DrawStats {
    public static int drawCount;
}
