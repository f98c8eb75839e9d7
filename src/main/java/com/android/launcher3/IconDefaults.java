package com.android.launcher3;

/**
 * Numeric style string that the folder iconography page parses before restyling its text
 * preferences; the parsed number itself is not used.
 */
public final class IconDefaults {
    public static final String DEFAULT_STYLE = "0";

    private IconDefaults() {
    }
}
