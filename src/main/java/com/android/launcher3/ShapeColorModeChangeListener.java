package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.preferences.ColorPickerPreference;

/**
 * The colour mode of the icon back shape: the icon settings are refreshed, and the colour picker is
 * usable only for the "static" mode while the back-shape switch is on.
 */
public final class ShapeColorModeChangeListener implements Preference.OnPreferenceChangeListener {
    public final IconographyFragment fragment;
    public final ColorPickerPreference colorPicker;
    public final SwitchPreference backShapeSwitch;

    public ShapeColorModeChangeListener(IconographyFragment fragment, ColorPickerPreference colorPicker, SwitchPreference backShapeSwitch) {
        this.fragment = fragment;
        this.colorPicker = colorPicker;
        this.backShapeSwitch = backShapeSwitch;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        fragment.settings.refresh();
        colorPicker.setEnabled("static".equals(newValue) && backShapeSwitch.isChecked());
        return true;
    }
}
