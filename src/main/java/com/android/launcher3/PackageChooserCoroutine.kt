package com.android.launcher3

import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.fragments.behaviour.GesturesFragment

suspend fun GesturesFragment.showPackageChooser(preference: ListPreference) {
    // Without an action_package extra there is nothing to preselect, so the chooser is never
    // shown.
    val pkgName = preference.extras.getString("action_package") ?: return

    // The adapter is built on the background dispatcher, the dialog is shown afterwards
    val adapter = withContext(Dispatchers.IO) {
        AppChooserAdapter(
            requireContext(),
            activityInfos,
            pkgName,
            true
        )
    }
    // Runs after withContext returns, so the dialog is built and shown only once the adapter
    // exists.
    AlertDialog.Builder(requireContext()).apply {
        setAdapter(
            adapter,
            PreferenceDialogClickListener(adapter, preference, pkgName)
        )
        show()
    }
}

/** The launchable activities of the other apps, which the custom-app chooser lists. */
private val GesturesFragment.activityInfos: List<android.content.pm.LauncherActivityInfo>
    get() = LauncherUtils.getLauncherActivitiesExcludingSelf(requireContext())
