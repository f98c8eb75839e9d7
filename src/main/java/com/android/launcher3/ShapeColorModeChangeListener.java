/*
 * Forwards every preference change to a KindedHandler it builds from the fragment, the colour
 * picker and the back-shape switch, so that handler's kind 6 logic runs for this preference.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.preferences.ColorPickerPreference;

/**
 * The colour mode of the icon back shape, handled by KindedHandler's kind 6: the icon settings are
 * refreshed, and the colour picker is usable only for the "static" mode while the back-shape
 * switch is on.
 */
public final class ShapeColorModeChangeListener implements Preference.OnPreferenceChangeListener {
    public final KindedHandler handler;

    public ShapeColorModeChangeListener(IconographyFragment fragment, ColorPickerPreference colorPicker, SwitchPreference backShapeSwitch) {
        handler = new KindedHandler(fragment, colorPicker, backShapeSwitch);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The handler's return value decides whether the preference stores the new value: true
        // keeps it, false rejects it.
        return handler.onPreferenceChange(preference, newValue);
    }
}
