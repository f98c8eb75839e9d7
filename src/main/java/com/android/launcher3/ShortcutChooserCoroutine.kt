/*
 * Shows a dialog of shortcut creators: the adapter is built on the IO dispatcher, then the dialog
 * is built on the caller's dispatcher, with item clicks sent to a listener holding the adapter,
 * fragment and preference.
 */
package com.android.launcher3

import androidx.preference.ListPreference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.fragments.behaviour.GesturesFragment

internal suspend fun showShortcutCreatorChooser(
    fragment: GesturesFragment,
    preference: ListPreference
) {
    // Build the shortcut picker adapter off the main thread before showing the dialog.
    val adapter = withContext(Dispatchers.IO) {
        ShortcutPickerHolder(fragment.requireContext())
    }

    // This runs after withContext returns, so the caller's dispatcher must be able to show UI.
    val dialog = MaterialAlertDialogBuilder(fragment.requireContext())
    dialog.setAdapter(
        adapter,
        PreferenceDialogClickListener(
            adapter,
            fragment,
            preference
        )
    )
    dialog.show()
}
