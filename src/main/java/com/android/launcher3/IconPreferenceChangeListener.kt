/*
 * Enables or disables a group of icon and label preferences when a controlling switch changes. The
 * new value is taken as that switch's state. The label-related preferences also need the
 * show-label switch to be checked, and that switch is read at the moment of the change.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference

import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

class IconPreferenceChangeListener(
    private val showLabelPreference: SwitchPreference,
    private val iconSizePreference: SeekBarPreference,
    private val textColorPreference: ColorPickerPreference,
    private val textSizePreference: SeekBarPreference,
    private val dualLabelPreference: Preference,
    private val iconTextColorTogglePreference: SwitchPreference,
    private val fragmentType: Int
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // 0 is the app drawer screen, anything else the folder screen
        when (fragmentType) {
            0 -> {
                // Throws if newValue is null or not a Boolean. The preference argument itself is
                // never read.
                val enabled = newValue as Boolean
                // For example, turning the switch on while show-label is unchecked enables the
                // show-label and icon size preferences. It leaves text color, text size, dual
                // label and the color toggle disabled until show-label is checked.
                val labelEnabled = enabled && showLabelPreference.isChecked
                showLabelPreference.isEnabled = enabled
                iconSizePreference.isEnabled = enabled
                textColorPreference.isEnabled = labelEnabled
                textSizePreference.isEnabled = labelEnabled
                dualLabelPreference.isEnabled = labelEnabled
                iconTextColorTogglePreference.isEnabled = labelEnabled
            }
            else -> {
                val enabled = newValue as Boolean
                val labelEnabled = enabled && showLabelPreference.isChecked
                showLabelPreference.isEnabled = enabled
                iconSizePreference.isEnabled = enabled
                textColorPreference.isEnabled = labelEnabled
                textSizePreference.isEnabled = labelEnabled
                dualLabelPreference.isEnabled = labelEnabled
                iconTextColorTogglePreference.isEnabled = labelEnabled
            }
        }
        // Returning true lets the preference accept and store the new value.
        return true
    }
}
