package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import projekt.launcher.fragments.theming.ColorFragment;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * The switch for a custom app drawer background: turned on, the opacity slider and the background
 * colour are shown in the category; turned off, both are taken out of it.
 */
public final class CustomDrawerBackgroundChangeHandler implements Preference.OnPreferenceChangeListener {
    public final PreferenceCategory category;
    public final SeekBarPreference opacity;
    public final ColorFragment fragment;

    public CustomDrawerBackgroundChangeHandler(PreferenceCategory category, SeekBarPreference opacity, ColorFragment fragment) {
        this.category = category;
        this.opacity = opacity;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Both rows are added or removed together, so the slider and its colour never appear apart.
        if ((Boolean) newValue) {
            category.addPreference(opacity);
            category.addPreference(fragment.getCustomDrawerBackgroundColor());
        } else {
            category.removePreference(opacity);
            category.removePreference(fragment.getCustomDrawerBackgroundColor());
        }
        // Returning true accepts the new value.
        return true;
    }
}
