/*
 * Handles change and click events on an IntegrationsFragment's preferences, with the constructor's
 * caseIndex choosing the behaviour. Changes either show a companion-app dialog and reject the new
 * value, or toggle the minus-one theme preference. Clicks either open a store page or launch the
 * integration's configuration screen.
 */
package com.android.launcher3

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import projekt.launcher.R
import projekt.launcher.fragments.advanced.IntegrationsFragment

class IntegrationsPreferenceListener(val fragment: IntegrationsFragment, val caseIndex: Int) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    // caseIndex selects which preference of the fragment this listener serves
    override fun onPreferenceChange(preference: Preference, obj: Any): Boolean = when (caseIndex) {
        // A change under case 0 only shows the dialog; returning false stops the preference from
        // storing the new value.
        0 -> {
            MaterialAlertDialogBuilder(fragment.requireContext()).run {
                setTitle(R.string.google_companion_dialog_title)
                setMessage(R.string.google_companion_dialog_message)
                setPositiveButton(R.string.google_companion_dialog_button, DialogClickListener(fragment))
                show()
            }
            false
        }
        else -> {
            // The theme preference is enabled only while the toggled value is true; the !! throws
            // if the key is missing from the fragment.
            fragment.findPreference<Preference>("pref_minus_one_theme")!!.setEnabled(obj as Boolean)
            true
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (caseIndex) {
            // Case 2 opens the store listing; every other caseIndex tries the package-restricted
            // config intent.
            2 -> fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ninja.sesame.app.edge")))
            else -> try {
                fragment.startActivity(Intent("ninja.sesame.app.action.CONFIG_INTEGRATION").setPackage("ninja.sesame.app.edge"))
            } catch (e: ActivityNotFoundException) {
                // No app handles the integration settings; nothing to open
            }
        }
        // False is returned whether or not an activity was started.
        return false
    }
}
