// Stand-in for the obfuscated protobuf-lite enum lookup that NonZeroCondition calls (its generated classes are not served).
package com.android.launcher3;

/** Maps an enum number to itself when it is a known value (0 to 2), else 0. */
public final class IntUtils {
    public static int resolve(int value) {
        return value >= 0 && value <= 2 ? value : 0;
    }
}
