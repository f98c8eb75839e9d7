/*
 * Adds the color picker to category and enables it when the toggle turns on, and removes it from
 * the category when the toggle turns off, so the picker is shown only while the toggle is on.
 * Every kind runs this same add-or-remove step; kind only picks which fragment's key object the
 * block runs on.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import projekt.launcher.fragments.theming.iconography.IconDesktopFragment
import projekt.launcher.fragments.theming.iconography.IconDockFragment
import projekt.launcher.fragments.theming.iconography.IconDrawerFragment
import projekt.launcher.fragments.theming.iconography.IconFolderFragment
import projekt.launcher.preferences.ColorPickerPreference

// Shows or hides the icon text color picker when its toggle changes; kind selects the screen.
class IconColorToggleListener(
  private val category: PreferenceCategory,
  private val colorPreference: ColorPickerPreference,
  private val kind: Int,
) : Preference.OnPreferenceChangeListener {

  override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
    when (kind) {
      0 -> IconDesktopFragment.workspaceIconTextKeys.apply {
        // A non-Boolean newValue throws ClassCastException here.
        if (newValue as Boolean) {
          category.addPreference(colorPreference)
          // Enabling the picker when it is added makes it usable even if it was disabled before it
          // was removed.
          colorPreference.setEnabled(true)
        } else {
          category.removePreference(colorPreference)
        }
      }
      1 -> IconDockFragment.dockIconTextKeys.apply {
        if (newValue as Boolean) {
          category.addPreference(colorPreference)
          colorPreference.setEnabled(true)
        } else {
          category.removePreference(colorPreference)
        }
      }
      2 -> IconDrawerFragment.drawerIconTextKeys.apply {
        if (newValue as Boolean) {
          category.addPreference(colorPreference)
          colorPreference.setEnabled(true)
        } else {
          category.removePreference(colorPreference)
        }
      }
      else -> IconFolderFragment.folderPrefKeys.apply {
        if (newValue as Boolean) {
          category.addPreference(colorPreference)
          colorPreference.setEnabled(true)
        } else {
          category.removePreference(colorPreference)
        }
      }
    }
    // Returning true lets the framework save the toggle's new state for every kind.
    return true
  }
}
