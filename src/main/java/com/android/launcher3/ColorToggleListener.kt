/*
 * Shows or hides color preferences held by a ColorFragment inside one preference category when a
 * Boolean-valued preference changes. The caseIndex given at construction fixes which color
 * preferences a listener instance manages. On each change, true adds and false removes them.
 * Single preferences go through toggleColorPreference, while cases 1 and 2 handle a pair of
 * preferences inline. Every branch returns true.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import projekt.launcher.fragments.theming.ColorFragment

class ColorToggleListener(
    @JvmField val preferenceGroup: PreferenceCategory,
    @JvmField val fragment: ColorFragment,
    @JvmField val caseIndex: Int
) : Preference.OnPreferenceChangeListener {
    /**
     * The new value must be a Boolean; any other value, null included, makes the cast throw
     * instead of returning false.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Taken before `with`, where `fragment` would resolve to the category's own property
        val fragment = this.fragment
        // Inside this block, this and the bare addPreference/removePreference calls refer to
        // preferenceGroup, so every case edits that one category.
        with(preferenceGroup) {
            return when (caseIndex) {
                0 -> toggleColorPreference(
                    newValue as Boolean,
                    fragment.notificationBadgeColor,
                    this
                )
                // Cases 1 and 2 move two preferences together so both appear or vanish at once;
                // for example, true with caseIndex 1 adds workspaceQsbColor and then
                // giconQsbColor.
                1 -> {
                    if (newValue as Boolean) {
                        addPreference(fragment.workspaceQsbColor)
                        addPreference(fragment.giconQsbColor)
                    } else {
                        removePreference(fragment.workspaceQsbColor)
                        removePreference(fragment.giconQsbColor)
                    }
                    true
                }
                2 -> {
                    if (newValue as Boolean) {
                        addPreference(fragment.drawerQsbColor)
                        addPreference(fragment.giconQsbDrawerColor)
                    } else {
                        removePreference(fragment.drawerQsbColor)
                        removePreference(fragment.giconQsbDrawerColor)
                    }
                    true
                }
                3 -> toggleColorPreference(
                    newValue as Boolean,
                    fragment.dockBackgroundColor,
                    this
                )
                4 -> toggleColorPreference(
                    newValue as Boolean,
                    fragment.dockIndicatorColor,
                    this
                )
                5 -> toggleColorPreference(
                    newValue as Boolean,
                    fragment.folderBackgroundColor,
                    this
                )
                // Any caseIndex outside 0 to 6, negative values included, falls through to the
                // smartspaceColor branch below.
                6 -> toggleColorPreference(
                    newValue as Boolean,
                    fragment.drawerScrollIndicatorColor,
                    this
                )
                else -> toggleColorPreference(
                    newValue as Boolean,
                    fragment.smartspaceColor,
                    this
                )
            }
        }
    }

    /** Adds [preference] to [group] when [enabled], removes it otherwise. */
    private fun toggleColorPreference(
        enabled: Boolean,
        preference: Preference,
        group: PreferenceGroup
    ): Boolean {
        if (enabled) {
            group.addPreference(preference)
        } else {
            group.removePreference(preference)
        }
        // Returning true tells the preference framework to accept and store the new value.
        return true
    }
}
