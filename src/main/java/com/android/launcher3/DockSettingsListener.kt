/*
 * Handles a preference change in one of three modes, chosen by which constructor built the
 * listener. Each constructor stores its six arguments in the same shared fields, and
 * onPreferenceChange casts them back to the types that constructor took, so a kind and its casts
 * must stay in step. Kinds 0 and 2 read the new value as a Boolean, use it to enable or show
 * dependent preferences, and let it be saved. Kind 1 hands the value to a
 * CalendarPermissionListener, starts a READ_CALENDAR check and refuses the immediate save.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.karumi.dexter.Dexter
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.fragments.theming.iconography.IconDockFragment
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

class DockSettingsListener : Preference.OnPreferenceChangeListener {

  // Selects which constructor built this listener and so which branch handles changes.
  private val kind: Int
  private lateinit var toggle: SwitchPreference
  /**
   * These fields are typed Any so that each constructor can store a different preference or
   * fragment type in the same slot; every constructor assigns all six lateinit fields, so no read
   * in onPreferenceChange hits an uninitialized property.
   */
  private lateinit var preference: Any
  private lateinit var target: Any
  private lateinit var secondary: Any
  private lateinit var extra: Any
  private lateinit var sizePreference: Any

  constructor(
    toggle: SwitchPreference,
    preference: Preference,
    target: Preference,
    secondary: Preference,
    extra: InterfaceDockFragment,
    sizePreference: SeekBarPreference,
  ) {
    this.kind = 0
    this.toggle = toggle
    this.preference = preference
    this.target = target
    this.secondary = secondary
    this.extra = extra
    this.sizePreference = sizePreference
  }

  constructor(
    target: Smartspace,
    toggle: SwitchPreference,
    secondary: SwitchPreference,
    extra: SmartspaceCalendar,
    preference: Preference,
    sizePreference: SwitchPreference,
  ) {
    this.kind = 1
    this.target = target
    this.toggle = toggle
    this.secondary = secondary
    this.extra = extra
    this.preference = preference
    this.sizePreference = sizePreference
  }

  constructor(
    toggle: SwitchPreference,
    sizePreference: SeekBarPreference,
    preference: ColorPickerPreference,
    target: SeekBarPreference,
    secondary: SwitchPreference,
    extra: SwitchPreference,
  ) {
    this.kind = 2
    this.toggle = toggle
    this.sizePreference = sizePreference
    this.preference = preference
    this.target = target
    this.secondary = secondary
    this.extra = extra
  }

  override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
    when (kind) {
      0 -> {
        val dockShadow = this.toggle
        val twoRowDock = this.preference as Preference
        val appDrawerIcon = this.target as Preference
        val dockStyle = this.secondary as Preference
        val dockF = this.extra as InterfaceDockFragment
        val dockHeight = this.sizePreference as SeekBarPreference
        val DEFAULT_FLAGS = InterfaceDockFragment.dockPreferenceKeys
        // Throws ClassCastException if the changed preference sends anything but a Boolean.
        val value = newValue as Boolean
        dockShadow.setEnabled(value)
        twoRowDock.setEnabled(value)
        appDrawerIcon.setEnabled(value)
        dockStyle.setEnabled(value)
        // The blur switch needs all three conditions at once: a new value of true, an unlocked
        // dock and no tablet profile enable it, while a new value of true on a tablet profile
        // still leaves it disabled.
        dockF.getDockBlurSwitch().setEnabled(value && !dockF.isDockLocked && !LauncherUtils.isTabletProfile())
        dockF.getDockBlurStrength().setEnabled(value)
        // Height is hidden rather than disabled, unlike the other dependents.
        dockHeight.setVisible(value)
        // Returning true lets the preference framework store the new value.
        return true
      }
      1 -> {
        val smartspace = this.target as Smartspace
        val timeInSmartspace = this.toggle
        val dateInSmartspace = this.secondary as SwitchPreference
        val smartspaceCalendar = this.extra as SmartspaceCalendar
        val calendarPicker = this.preference as Preference
        val showCalendarEvents = this.sizePreference as SwitchPreference
        var DEFAULT_FLAGS2 = Smartspace.DEFAULT_FLAGS
        // The change is applied by the listener once the calendar permission is resolved.
        val listener = CalendarPermissionListener(
          timeInSmartspace,
          newValue,
          dateInSmartspace,
          smartspace,
          smartspaceCalendar,
          calendarPicker,
          showCalendarEvents,
        )
        // The outcome of the permission check goes to the listener built above, not to this
        // method's return value.
        Dexter.withContext(smartspace.requireContext())
          .withPermission("android.permission.READ_CALENDAR")
          .withListener(listener)
          .check()
        // Returning false stops the framework from saving newValue, so this call itself leaves the
        // stored value unchanged.
        return false
      }
      else -> {
        val showLabel = this.toggle
        val dockIconSize = this.sizePreference as SeekBarPreference
        val dockIconTextColor = this.preference as ColorPickerPreference
        val dockIconTextSize = this.target as SeekBarPreference
        val shadowPreference = this.secondary as SwitchPreference
        val iconTextColorToggle = this.extra as SwitchPreference
        val DEFAULT_FLAGS3 = IconDockFragment.dockIconTextKeys
        val value = newValue as Boolean
        // The four text-related settings need both the new value and showLabel being checked. With
        // a value of true and showLabel unchecked, showLabel and icon size are enabled but the
        // four are disabled. With a value of false, all six are disabled.
        val omg = value && showLabel.isChecked
        showLabel.setEnabled(value)
        dockIconSize.setEnabled(value)
        dockIconTextColor.setEnabled(omg)
        dockIconTextSize.setEnabled(omg)
        shadowPreference.setEnabled(omg)
        iconTextColorToggle.setEnabled(omg)
        return true
      }
    }
  }
}
