package com.android.launcher3;

/**
 * The licence check's fallback result, as the numeric string that the billing manager parses.
 */
public final class Fallback {
    /**
     * The value is not in the sources; -1 is the App's own "no result yet" for the stored result.
     */
    public static final String defaultValue = "-1";
}
