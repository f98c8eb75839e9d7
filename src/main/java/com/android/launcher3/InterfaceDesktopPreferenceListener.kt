/*
 * Reacts to preferences on the desktop interface screen: a slider change becomes a wallpaper
 * dimmer strength that is saved and pushed to the running launcher, and a click opens the overview
 * customization screen.
 */
package com.android.launcher3

import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment

class InterfaceDesktopPreferenceListener(
    val fragment: InterfaceDesktopFragment,
    @Suppress("UNUSED_PARAMETER") id: Int
) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // Store the dimmer strength (the slider value inverted, as a 0..1 factor)
        // and refresh the running launcher's wallpaper dimmer.
        val preferences = App.storage
        // The subtraction is done in integers before the float division, so a slider value of 30
        // gives 70 / 100f = 0.7, 100 gives 0 and 0 gives 1.
        val strength = (100 - (newValue as Int)) / 100f
        val editor = preferences.prefs.edit()
        editor.putFloat("wallpaper_dimmer_strength", strength)
        editor.commit()
        // The cast is nullable, so when no launcher is held the refresh is skipped.
        val launcher = LauncherAppState.getInstance().launcher as ProjektLauncher?
        launcher?.updateWallpaperDimmer()
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Open the overview customization screen
        fragment.findNavController().navigate(
            R.id.action_interfaceDesktopFragment_to_overviewCustomizationFragment, null)
        // Returning false reports the click as not handled here.
        return false
    }
}
