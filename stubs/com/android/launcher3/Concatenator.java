// Stand-in for the obfuscated string helper of Play services measurement (not served under this name).
package com.android.launcher3;

/** Appends three strings to a builder and gives its text. */
public final class Concatenator {
    public static String concat(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }
}
