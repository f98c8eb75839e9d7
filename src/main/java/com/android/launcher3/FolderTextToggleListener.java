/*
 * Preference change listener for the folder label switch. It applies the switch's new value as the
 * enabled state of the four dependent rows and always accepts the change.
 */
package com.android.launcher3;

import androidx.preference.Preference;

/**
 * Change listener of the folder text switch: the rows that style the folder name are enabled
 * only while the name is shown.
 */
public final class FolderTextToggleListener implements Preference.OnPreferenceChangeListener {
    public final Preference textColorPreference;
    public final Preference textColorTogglePreference;
    public final Preference textSizePreference;
    public final Preference multiLinePreference;

    public FolderTextToggleListener(Preference textColorPreference, Preference textColorTogglePreference,
            Preference textSizePreference, Preference multiLinePreference) {
        this.textColorPreference = textColorPreference;
        this.textColorTogglePreference = textColorTogglePreference;
        this.textSizePreference = textSizePreference;
        this.multiLinePreference = multiLinePreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean, as a switch preference supplies; any other type throws
        // ClassCastException, and null throws NullPointerException.
        boolean enabled = (Boolean) newValue;
        textColorPreference.setEnabled(enabled);
        textColorTogglePreference.setEnabled(enabled);
        textSizePreference.setEnabled(enabled);
        multiLinePreference.setEnabled(enabled);
        // Returning true lets the preference store the new value.
        return true;
    }
}
