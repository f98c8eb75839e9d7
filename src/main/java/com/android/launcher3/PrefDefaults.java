package com.android.launcher3;

/**
 * Holds the numeric default string that the widget settings page parses before passing its
 * Smartspace preferences on; the parsed number itself is not used.
 */
public final class PrefDefaults {
    public static final PrefDefaults instance = new PrefDefaults();

    public static final String defaultValue = "0";

    private PrefDefaults() {
    }
}
