/*
 * Shared-preference listener that calls updateView on its font preview only for the three font id
 * keys and the two text style keys; changes to any other key are ignored.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

import projekt.launcher.preferences.FontViewPreference;

/**
 * Refreshes the font preview when a font is picked or reset (FontManager counts each change up
 * under the font's id key) or the text style changes.
 */
public final class FontPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final FontViewPreference preference;

    public FontPreferenceListener(FontViewPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Each constant is the receiver of equals, so a null key simply matches nothing.
        if ("primary_font_id".equals(key) || "secondary_font_id".equals(key) || "smartspace_font_id".equals(key)
                || "pref_text_style".equals(key) || "pref_use_condensed_text".equals(key)) {
            preference.updateView();
        }
    }
}
