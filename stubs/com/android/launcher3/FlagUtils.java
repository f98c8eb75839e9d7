// Stand-in for the obfuscated protobuf-lite enum lookup that FlagMatcher calls (its generated classes are not served).
package com.android.launcher3;

/** Maps an enum number to itself when it is a known flag (0 to 2), else 0. */
public final class FlagUtils {
    public static int forNumber(int number) {
        return number >= 0 && number <= 2 ? number : 0;
    }
}
