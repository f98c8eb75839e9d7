/*
 * Reacts to changes and clicks on settings-page preferences by enabling, disabling, adding or
 * removing related preferences. Each constructor fixes a kind number and stores its four objects
 * in untyped fields, and the listener methods cast those fields back. onPreferenceChange picks its
 * branch from the kind. onPreferenceClick has no branch and always reads the fields in the layout
 * set by the Array constructor, then opens a chooser dialog. A handler therefore has to be built
 * with the constructor whose layout matches the listener role it is registered for.
 */
package com.android.launcher3

import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference
import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

/**
 * Both listener interfaces are implemented, so one class covers every argument set, whether it is
 * registered for changes or for clicks.
 */
internal class PreferenceChangeHandler : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    // Selects which set of preferences this handler updates
    private val kind: Int
    /**
     * From the second constructor on, the third and fourth arguments are stored swapped, so field
     * third holds argument four and field fourth holds argument three.
     */
    private val first: Any
    private val second: Any
    private val third: Any
    private val fourth: Any

    constructor(first: PreferenceCategory, second: SeekBarPreference, third: ColorFragment, fourth: SeekBarPreference) {
        this.kind = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * The plain preference lands in third and the color picker in fourth, which is the layout the
     * kind 2 branch casts back.
     */
    constructor(first: IconographyFragment, second: ListPreference, third: ColorPickerPreference, fourth: Preference) {
        this.kind = 2
        this.first = first
        this.second = second
        this.third = fourth
        this.fourth = third
    }

    /**
     * Field second holds the first array, third the second array and fourth the preference,
     * matching the casts in onPreferenceClick.
     */
    constructor(first: IconographyFragment, second: Array<String>, third: Preference, fourth: Array<String>) {
        this.kind = 1
        this.first = first
        this.second = second
        this.third = fourth
        this.fourth = third
    }

    constructor(first: ColorPickerPreference, second: SeekBarPreference, third: SwitchPreference, fourth: SwitchPreference) {
        this.kind = 3
        this.first = first
        this.second = second
        this.third = fourth
        this.fourth = third
    }

    /**
     * Every branch casts newValue to Boolean, so the handler fits only two-state preferences;
     * returning true lets the preference keep the new value.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (this.kind) {
            0 -> {
                val appDrawerBackground = this.first as PreferenceCategory
                val glowOpacity = this.second as SeekBarPreference
                val glowColor = this.third as ColorFragment
                val glowOverflow = this.fourth as SeekBarPreference

                // On, the opacity, both glow colors and the overflow are put back into the
                // category; off, all four are taken out, so they are hidden rather than greyed.
                if (newValue as Boolean) {
                    appDrawerBackground.addPreference(glowOpacity)
                    appDrawerBackground.addPreference(glowColor.getTopGlowColor())
                    appDrawerBackground.addPreference(glowColor.getBottomGlowColor())
                    appDrawerBackground.addPreference(glowOverflow)
                } else {
                    appDrawerBackground.removePreference(glowOpacity)
                    appDrawerBackground.removePreference(glowColor.getTopGlowColor())
                    appDrawerBackground.removePreference(glowColor.getBottomGlowColor())
                    appDrawerBackground.removePreference(glowOverflow)
                }

                return true
            }
            2 -> {
                val manager = this.first as IconographyFragment
                val iconShapeColorMode = this.second as ListPreference
                val iconShapeColorPickPref = this.fourth as ColorPickerPreference
                val iconShapeOverride = this.third as Preference

                manager.settings.refresh()

                val enable = newValue as Boolean
                iconShapeColorMode.isEnabled = enable
                // The picker needs both conditions: with the switch on and the mode at "static" it
                // is enabled, while with the switch on and any other mode it stays disabled.
                iconShapeColorPickPref.isEnabled = enable && iconShapeColorMode.value == "static"
                // Only where the shape override is unsupported does that preference follow the
                // switch, as the page sets it at its start; from O on it stays as it was.
                if (!LauncherUtils.isAtLeastO) {
                    iconShapeOverride.isEnabled = enable
                }

                return true
            }
            else -> {
                val dockIconTextColor = this.first as ColorPickerPreference
                val dockIconTextSize = this.second as SeekBarPreference
                val dockIconTShadow = this.fourth as SwitchPreference
                val dockIconTColor = this.third as SwitchPreference

                val enabled = newValue as Boolean
                dockIconTextColor.isEnabled = enabled
                dockIconTextSize.isEnabled = enabled
                dockIconTShadow.isEnabled = enabled
                dockIconTColor.isEnabled = enabled
                dockIconTextColor.isEnabled = enabled

                return true
            }

        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val manager = this.first as IconographyFragment
        val shapeValues = this.second as Array<String>
        val overridePreference = this.fourth as Preference
        val shapeSummaries = this.third as Array<String>

        // requireContext needs the fragment to be attached; the adapter supplies the dialog rows,
        // and a tap goes to ShapeOverrideClickListener with the values, fragment, override
        // preference and summaries.
        val adapter = AdaptiveIconShapeAdapter(manager.requireContext())
        AlertDialog.Builder(manager.requireContext()).apply {
            setAdapter(adapter,
                ShapeOverrideClickListener(shapeValues, manager, overridePreference, shapeSummaries))
            show()
        }

        // Returning true marks the click as handled.
        return true
    }
}
