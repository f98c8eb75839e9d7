/*
 * Small helpers for building strings with StringBuilder.
 */
package com.android.launcher3;

public final class StringBuilderUtils {
    /**
     * Mutates the given builder and returns its full text, so a builder holding "id", with 7 and
     * "px", yields "id7px".
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** A builder that starts with the text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
