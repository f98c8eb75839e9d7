// Stand-in for the obfuscated string helpers that the decompiled copies name IndentUtils (their libraries are not served under this name).
package com.android.launcher3;

/** Appends an indent to a builder and gives its string. */
public final class IndentUtils {
    public static String appendIndent(StringBuilder builder, String indent, String more) {
        return builder.append(indent).append(more).toString();
    }

    public static String appendField(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
