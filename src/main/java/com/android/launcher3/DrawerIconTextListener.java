/*
 * Mirrors one boolean switch onto four dependent rows: each change enables or disables all four
 * together.
 */
package com.android.launcher3;

import androidx.preference.Preference;

/**
 * Change listener of the app drawer's label switch: the rows that style the label are enabled
 * only while labels are shown.
 */
public final class DrawerIconTextListener implements Preference.OnPreferenceChangeListener {
    public final Preference textColorPreference;
    public final Preference textSizePreference;
    public final Preference multiLinePreference;
    public final Preference textColorTogglePreference;

    public DrawerIconTextListener(Preference textColorPreference, Preference textSizePreference,
            Preference multiLinePreference, Preference textColorTogglePreference) {
        this.textColorPreference = textColorPreference;
        this.textSizePreference = textSizePreference;
        this.multiLinePreference = multiLinePreference;
        this.textColorTogglePreference = textColorTogglePreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean: any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        boolean enabled = (Boolean) newValue;
        textColorPreference.setEnabled(enabled);
        textSizePreference.setEnabled(enabled);
        multiLinePreference.setEnabled(enabled);
        textColorTogglePreference.setEnabled(enabled);
        // Always true, so the switch's new value is always saved.
        return true;
    }
}
