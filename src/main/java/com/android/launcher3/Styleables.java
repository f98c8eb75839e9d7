/*
 * Holds one alias to a generated attribute array so that preference code can read its XML
 * attributes through it.
 */
package com.android.launcher3;

import projekt.launcher.R;

/**
 * Attribute sets that the project's own preferences read from their XML.
 */
public final class Styleables {

    /** SeekBarPreference's attributes; index 6 is the unit shown after the value. */
    public static final int[] seekBarPreference = R.styleable.ProjektSeekBarPreference;

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private Styleables() {
    }
}
