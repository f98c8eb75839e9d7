/*
 * Enables or disables five icon label preferences together whenever the controlling switch
 * changes, so they can only be used while it is on.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

class IconTextDependencyListener(
    val workspaceIconTextColor: ColorPickerPreference,
    val workspaceIconTextSize: SeekBarPreference,
    val shadowPreference: SwitchPreference,
    val dualLabel: Preference,
    val iconTextColorToggle: SwitchPreference
) : Preference.OnPreferenceChangeListener {

    // Applies the toggled state to all dependent icon label preferences.
    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any
    ): Boolean {
        // The cast throws unless newValue is a Boolean, and after it the smart cast covers the
        // later calls.
        workspaceIconTextColor.setEnabled(newValue as Boolean)
        workspaceIconTextSize.setEnabled(newValue)
        shadowPreference.setEnabled(newValue)
        dualLabel.setEnabled(newValue)
        iconTextColorToggle.setEnabled(newValue)
        // Returning true lets the switch keep its new value.
        return true
    }

}
