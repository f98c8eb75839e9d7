/*
 * Keeps the desktop icon rows in step with the custom icon switch. When the switch flips, the
 * label switch and the icon size row follow it directly. The five label styling rows follow it
 * only while the label switch is also checked.
 */
package com.android.launcher3;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

/**
 * Change listener of the desktop screen's custom icon switch. The switch enables the label and
 * size rows; the rows that style the label stay enabled only while the label switch is also
 * checked.
 */
public final class WorkspaceIconSettingsListener implements Preference.OnPreferenceChangeListener {
    public final SwitchPreference showLabelPreference;
    public final Preference iconSizePreference;
    public final Preference textColorPreference;
    public final Preference textSizePreference;
    public final Preference textShadowPreference;
    public final Preference multiLinePreference;
    public final Preference textColorTogglePreference;

    public WorkspaceIconSettingsListener(SwitchPreference showLabelPreference, Preference iconSizePreference,
            Preference textColorPreference, Preference textSizePreference, Preference textShadowPreference,
            Preference multiLinePreference, Preference textColorTogglePreference) {
        this.showLabelPreference = showLabelPreference;
        this.iconSizePreference = iconSizePreference;
        this.textColorPreference = textColorPreference;
        this.textSizePreference = textSizePreference;
        this.textShadowPreference = textShadowPreference;
        this.multiLinePreference = multiLinePreference;
        this.textColorTogglePreference = textColorTogglePreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue is the switch's new state, passed before it is stored, so it must be used
        // rather than the switch's own isChecked.
        boolean enabled = (Boolean) newValue;
        // For example, with custom icons turned on and the label switch off, the label switch and
        // the size row become enabled and the five styling rows stay disabled.
        boolean labelEnabled = enabled && showLabelPreference.isChecked();
        showLabelPreference.setEnabled(enabled);
        iconSizePreference.setEnabled(enabled);
        textColorPreference.setEnabled(labelEnabled);
        textSizePreference.setEnabled(labelEnabled);
        textShadowPreference.setEnabled(labelEnabled);
        multiLinePreference.setEnabled(labelEnabled);
        textColorTogglePreference.setEnabled(labelEnabled);
        // Returning true accepts the change, so the switch stores the new value.
        return true;
    }
}
