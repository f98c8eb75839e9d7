/*
 * Holds one layout resource id as a constant; the class cannot be instantiated.
 */
package com.android.launcher3;

import projekt.launcher.R;

/**
 * Layouts that settings screens give their preference rows at runtime.
 */
public final class PreferenceLayouts {
    /**
     * Row of the typography screen's text style preference: icon, title, summary and widget frame.
     */
    public static final int LAYOUT = R.layout.preference_typography;

    /**
     * No instances; only the constant is used.
     */
    private PreferenceLayouts() {
    }
}
