/*
 * Turns preference clicks into navigation actions or a biometric prompt, and turns preference
 * changes into biometric setup, a system enrollment screen, a dashboard filter or a launcher
 * reload. The branch number fixed at construction decides which path runs. Every path works
 * through the held fragment and takes its context with requireContext, so calls must come while
 * the fragment is attached. Only branch 7 of onPreferenceChange returns true and lets the new
 * value be stored; every other path in both methods returns false.
 */
package com.android.launcher3

import android.content.Intent
import android.provider.Settings
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import projekt.launcher.R
import projekt.launcher.fragments.layout.InterfaceFragment

/** Click and change handler shared by the interface preferences; [branch] selects which one it serves. */
class InterfaceFragmentPreferenceListener(
    @JvmField val fragment: InterfaceFragment,
    @JvmField val branch: Int
) :
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener {

    /**
     * Branches 2 to 6 each navigate by one fixed action from the fragment's nav graph and return
     * false. Any other branch value, such as 0, 1 or 7, falls through to the biometric prompt.
     */
    override fun onPreferenceClick(preference: Preference): Boolean = when (branch) {
        2 -> {
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_interfaceDesktopFragment, null)
            false
        }

        3 -> {
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_interfaceDrawerFragment, null)
            false
        }

        4 -> {
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_interfaceDockFragment, null)
            false
        }

        5 -> {
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_interfaceRecentsFragment, null)
            false
        }

        6 -> {
            NavHostFragment.findNavController(fragment)
                .navigate(R.id.action_interfaceFragment_to_hiddenAppsFragment, null)
            false
        }

        else -> {
            // When biometrics are unavailable nothing happens; otherwise FingerprintLockRunnable
            // with argument 1 is handed to the fragment's authenticate.
            if (BiometricUtils.canAuthenticate(fragment.requireContext())) fragment.authenticate(
                FingerprintLockRunnable(fragment, 1)
            )
            false
        }
    }

    /**
     * Returning false tells the Preference to discard newValue, so the preference keeps its
     * current value unless other code changes it.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean = when (branch) {
        1 -> {
            if (BiometricUtils.canAuthenticate(fragment.requireContext())) {
                // The cast throws if newValue is null or not a Boolean. Turning on shows a
                // non-cancelable warning whose OK button goes to DialogClickListener, while
                // turning off goes straight to authentication with argument 0.
                if (newValue as Boolean) {
                    val builder = MaterialAlertDialogBuilder(fragment.requireContext())
                    builder.setCancelable(false)
                    builder.setTitle(R.string.pref_biometrics)
                    builder.setMessage(R.string.pref_biometrics_enable_warning)
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.setPositiveButton(android.R.string.ok, DialogClickListener(fragment))
                    builder.show()
                } else {
                    fragment.authenticate(FingerprintLockRunnable(fragment, 0))
                }
            } else {
                // Without usable biometrics the change is refused and the fragment refreshes its
                // biometric state instead.
                fragment.refreshBiometricState()
            }
            false
        }

        0 -> {
            val context = fragment.requireContext()
            val intent =
                when {
                    // Picks the most specific settings screen the device supports: biometric
                    // enrollment first, then fingerprint enrollment, then general security
                    // settings as the fallback.
                    LauncherUtils.BIOMETRIC_ENROLL_SUPPORTED ->
                        Intent(Settings.ACTION_BIOMETRIC_ENROLL)

                    LauncherUtils.FINGERPRINT_ENROLL_SUPPORTED ->
                        Intent(Settings.ACTION_FINGERPRINT_ENROLL)

                    else ->
                        Intent(Settings.ACTION_SECURITY_SETTINGS)
                }
            // The new-task flag lets startActivity work even from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            Toast.makeText(fragment.requireContext(), R.string.biometric_none_enroll, Toast.LENGTH_SHORT).show()
            false
        }

        // The cast requires a String; this is the only change branch that returns true and so
        // keeps the new value.
        7 -> {
            LauncherUtils.applyDashboardFilter(fragment.requireContext(), newValue as String)
            true
        }

        else -> {
            LauncherUtils.reload(fragment.requireContext())
            false
        }
    }
}
