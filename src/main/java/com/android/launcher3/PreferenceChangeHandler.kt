package com.android.launcher3

import androidx.appcompat.app.AlertController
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
 * One listener class serves several preference screens; kind decides which casts on the four
 * stored values apply.
 */
internal class PreferenceChangeHandler : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    // Selects which set of preferences this handler updates
    private val kind: Int
    private val first: Any
    private val second: Any
    private val third: Any
    private val fourth: Any

    constructor(first: PreferenceCategory, second: SeekBarPreference, third: ColorFragment, fourth: SeekBarPreference) {
        // Kind 0 stores its arguments in order, while the other constructors store third and
        // fourth swapped; the reads below use the matching swapped fields.
        this.kind = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(first: IconographyFragment, second: ListPreference, third: ColorPickerPreference, fourth: Preference) {
        this.kind = 2
        this.first = first
        this.second = second
        this.third = fourth
        this.fourth = third
    }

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

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (this.kind) {
            0 -> {
                val appDrawerBackground = this.first as PreferenceCategory
                val glowOpacity = this.second as SeekBarPreference
                val glowColor = this.third as ColorFragment
                val glowOverflow = this.fourth as SeekBarPreference

                // newValue must be a Boolean here, otherwise the cast throws.
                if (newValue as Boolean) {
                    // Both the top and bottom glow colours from the fragment are handled together
                    // with the opacity and overflow bars.
                    appDrawerBackground.BD6h4gv8fUChZBQ2CLpwGQAxR6ca(glowOpacity)
                    appDrawerBackground.BD6h4gv8fUChZBQ2CLpwGQAxR6ca(glowColor.getTopGlowColor())
                    appDrawerBackground.BD6h4gv8fUChZBQ2CLpwGQAxR6ca(glowColor.getBottomGlowColor())
                    appDrawerBackground.BD6h4gv8fUChZBQ2CLpwGQAxR6ca(glowOverflow)
                } else {
                    appDrawerBackground.Ma7Tt45RaUvbPgioK(glowOpacity)
                    appDrawerBackground.Ma7Tt45RaUvbPgioK(glowColor.getTopGlowColor())
                    appDrawerBackground.Ma7Tt45RaUvbPgioK(glowColor.getBottomGlowColor())
                    appDrawerBackground.Ma7Tt45RaUvbPgioK(glowOverflow)
                }

                return true
            }
            2 -> {
                val manager = this.first as IconographyFragment
                val iconShapeColorMode = this.second as ListPreference
                val iconShapeColorPickPref = this.fourth as ColorPickerPreference
                val iconShapeOverride = this.third as Preference

                // Settings are refreshed before the dependent preferences are toggled.
                manager.settings.refresh()

                val enable = newValue as Boolean
                iconShapeColorMode.f6jddRugmvYuwf0OjXNHoE(enable)
                // The colour picker is enabled only when the switch is on and the colour mode
                // value equals "static".
                iconShapeColorPickPref.f6jddRugmvYuwf0OjXNHoE(enable && iconShapeColorMode.wHWVlfarMolobYAECZP74mphiHUXb == "static")
                // When the shape override is unsupported, that preference is left exactly as it
                // was.
                if (!LauncherUtils.iconShapeOverrideUnsupported) {
                    iconShapeOverride.f6jddRugmvYuwf0OjXNHoE(enable)
                }

                return true
            }
            else -> {
                val dockIconTextColor = this.first as ColorPickerPreference
                val dockIconTextSize = this.second as SeekBarPreference
                val dockIconTShadow = this.fourth as SwitchPreference
                val dockIconTColor = this.third as SwitchPreference

                // Every dock label preference follows the same Boolean as the switch.
                val enabled = newValue as Boolean
                dockIconTextColor.mW3yzKifpaFYnhVOwmzxp3XP(enabled)
                dockIconTextSize.mW3yzKifpaFYnhVOwmzxp3XP(enabled)
                dockIconTShadow.mW3yzKifpaFYnhVOwmzxp3XP(enabled)
                dockIconTColor.mW3yzKifpaFYnhVOwmzxp3XP(enabled)
                dockIconTextColor.mW3yzKifpaFYnhVOwmzxp3XP(enabled)

                // Returning true lets the preference store the new value.
                return true
            }

        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // These casts only hold for the kind 1 constructor; any other kind throws here.
        val manager = this.first as IconographyFragment
        val shapeValues = this.second as Array<String>
        val overridePreference = this.fourth as Preference
        val shapeSummaries = this.third as Array<String>

        val adapter = AdaptiveIconShapeAdapter(manager.PyBkhsD2JNDcNWdt2RzC6Xd9d())
        // The adapter and click listener are set inside apply, before the builder's final call.
        DialogBuilder(manager.PyBkhsD2JNDcNWdt2RzC6Xd9d()).apply {
            OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE.tUgBO13RdSZ9e = adapter
            OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE.FKolPgy3Ywctclf8K7joYLbmYRJEp =
                ShapeOverrideClickListener(shapeValues, manager, overridePreference, shapeSummaries)
            iyBAinFGTYxIwQXrKXFa9kYNJ()
        }

        // Returning true marks the click as handled.
        return true
    }
}
