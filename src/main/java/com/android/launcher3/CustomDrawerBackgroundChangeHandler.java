/*
 * Adapts a KindedHandler to a preference change listener: every change is passed on, and the
 * handler's boolean result is returned as this listener's answer.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * The switch for a custom app drawer background, handled by KindedHandler's kind 5: turned on, the
 * opacity slider and the background colour are shown in the category; turned off, both are taken
 * out of it.
 */
public final class CustomDrawerBackgroundChangeHandler implements Preference.OnPreferenceChangeListener {
    public final KindedHandler handler;

    public CustomDrawerBackgroundChangeHandler(PreferenceCategory category, SeekBarPreference opacity, ColorFragment fragment) {
        handler = new KindedHandler(category, opacity, fragment);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The returned boolean decides, as Preference.OnPreferenceChangeListener defines it,
        // whether the new value is saved.
        return handler.onPreferenceChange(preference, newValue);
    }
}
