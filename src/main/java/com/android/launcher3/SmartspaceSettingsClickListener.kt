/*
 * Opens one of three things on a Smartspace preference click: a weather location dialog, a
 * calendar multi-choice picker, or a blocking progress dialog while a background task loads. The
 * first two read their starting state from App.storage. They hand the dialog's views or the stored
 * selection set to separate listener classes, and both return false. The loading path passes its
 * dialog to a task queued on the worker looper and returns true.
 */
package com.android.launcher3

import android.Manifest
import android.app.ProgressDialog
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.LinkedHashSet
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.fragments.layout.widgets.Smartspace

/** Click handler shared by several Smartspace preferences; [branch] selects which one it serves. */
class SmartspaceSettingsClickListener(@JvmField val smartspace: Smartspace, @JvmField val branch: Int) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean = when (branch) {
                0 -> {
                    val binding = WeatherDialogBinding.inflate(smartspace.layoutInflater, null, false)
                    binding.radioAuto.setOnCheckedChangeListener(LocationToggleListener(smartspace, binding))
                    binding.radioManual.setOnCheckedChangeListener(CheckedChangeHandler(binding))
                    val context = smartspace.requireContext()
                    // Auto location is shown checked only when the saved flag is true and fine
                    // location is granted. For example, flag true but permission denied shows
                    // Manual checked instead.
                    val isAutoLocation = App.storage.prefs.getBoolean("pref_weather_location_auto", false) &&
                            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    binding.radioAuto.isChecked = isAutoLocation
                    binding.radioManual.isChecked = !isAutoLocation
                    binding.manualCityName.setText(App.storage.weatherOwmLocation)

                    val builder = MaterialAlertDialogBuilder(smartspace.requireContext())
                    builder.setView(binding.root)
                    builder.setTitle(R.string.weather_provider_owm_title)
                    // The OK listener receives the binding, the fragment and the clicked
                    // preference; Cancel uses the shared SMARTSPACE handler.
                    builder.setPositiveButton(android.R.string.ok, PreferenceDialogClickListener(binding, smartspace, preference))
                        .setNegativeButton(android.R.string.cancel, DialogClickHandler.SMARTSPACE)
                        .show()
                    false
                }

                1 -> {
                    val calendars: Array<String> = smartspace.calendarEventIds.toTypedArray()
                    // A missing key yields the empty LinkedHashSet default, so no calendar starts
                    // checked.
                    val selected: MutableSet<String> = App.storage.prefs.getStringSet(
                        "pref_calendar_events_values", LinkedHashSet()
                    )!!

                    // Builds the checked array parallel to calendars by index. For example,
                    // calendars [a, b, c] with selected {b} gives [false, true, false]. The choice
                    // listener gets the same set and array, so a toggled index maps back to its
                    // id.
                    val selectedIds = BooleanArray(calendars.size) { selected.contains(calendars[it]) }

                    MaterialAlertDialogBuilder(smartspace.requireContext())
                        .setTitle(smartspace.getString(R.string.smartspace_events_picker_label))
                        .setMultiChoiceItems(calendars, selectedIds, CalendarEventsChoiceListener(selected, calendars))
                        .setPositiveButton(android.R.string.ok, DialogClickHandler.SMARTSPACE)
                        .show()
                    false
                }

                else -> {
                    // The dialog is indeterminate and not cancelable, so the user cannot dismiss
                    // it by back or outside touch while the task holds it.
                    @Suppress("DEPRECATION")
                    val dialog = ProgressDialog(smartspace.requireContext()).apply {
                        setMessage(smartspace.getString(R.string.backgrounded_dialog_loading))
                        isIndeterminate = true
                        setCancelable(false)
                        show()
                    }

                    // The task runs in the background and is handed the dialog it has to close.
                    TaskExecutor(WorkerThread.getLooper())
                        .execute(LoadingDialogTask(smartspace, dialog))
                    true
                }
            }

}
