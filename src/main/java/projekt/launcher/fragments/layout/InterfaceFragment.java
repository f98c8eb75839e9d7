/*
 * Builds the interface settings screen from an XML resource and gates its fingerprint-lock options
 * on biometric enrollment and on a state check against IdsHolder.idString. onCreatePreferences
 * inflates the preferences and removes entries the device cannot use. It then attaches numbered
 * InterfaceFragmentPreferenceListener instances, seeds the lock switch and calls
 * refreshBiometricState, which onResume calls again. The lock-related preferences live in Lazy
 * fields that look up their keys on first read, so they depend on the XML already being inflated.
 * authenticate shows a BiometricPrompt whose callback runs a caller-supplied Runnable on success.
 */
package projekt.launcher.fragments.layout;

import android.content.Context;
import android.os.Bundle;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import com.android.launcher3.InterfaceFragmentPreferenceListener;
import kotlin.Lazy;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.PreferenceDefaults;
import com.android.launcher3.IdsHolder;
import kotlin.LazyKt;
import com.android.launcher3.WindowInsetsListener;
import com.android.launcher3.SummaryProvider;
import com.android.quickstep.TouchInteractionService;

import java.util.Objects;
import java.util.concurrent.Executor;

import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;

public final class InterfaceFragment extends PaddedListFragment {
    /**
     * Preferences under these keys are enabled in onCreatePreferences only when
     * LauncherUtils.getStateValue() equals IdsHolder.idString read as an integer; the first key is
     * also the switch that onResume checks again.
     */
    public static final String[] lockedPrefKeys = {"fingerprint_lock", "pref_hidden_dashboards"};
    /**
     * Each Lazy runs findPreference on its first getValue and keeps that result, null included, so
     * none may be read before onCreatePreferences has inflated the XML; the getters below cast the
     * stored value.
     */
    public final Lazy fingerprintLockFragment;
    public final Lazy fingerprintLockTimeout;
    public final Lazy fingerprintLockBehavior;
    public final Lazy hideLockedAppsOnRecents;
    public final Lazy fingerprintLockSwitch;

    public InterfaceFragment() {
        super(false, false, false, false, 15, null);
        final class FingerprintLockFragmentLoader extends Lambda implements Function0 {
            public FingerprintLockFragmentLoader() {
                super(0);
            }

            @Override
            public Object invoke() {
                return findPreference("fingerprint_lock_fragment");
            }
        }
        fingerprintLockFragment = LazyKt.lazy(new FingerprintLockFragmentLoader());
        final class FingerprintLockTimeoutLoader extends Lambda implements Function0 {
            public FingerprintLockTimeoutLoader() {
                super(0);
            }

            @Override
            public Object invoke() {
                return findPreference("fingerprint_lock_timeout");
            }
        }
        fingerprintLockTimeout = LazyKt.lazy(new FingerprintLockTimeoutLoader());
        final class FingerprintLockBehaviorLoader extends Lambda implements Function0 {
            public FingerprintLockBehaviorLoader() {
                super(0);
            }

            @Override
            public Object invoke() {
                return findPreference("fingerprint_lock_behavior");
            }
        }
        fingerprintLockBehavior = LazyKt.lazy(new FingerprintLockBehaviorLoader());
        final class HideLockedAppsOnRecentsLoader extends Lambda implements Function0 {
            public HideLockedAppsOnRecentsLoader() {
                super(0);
            }

            @Override
            public Object invoke() {
                return findPreference("hide_locked_apps_on_recents");
            }
        }
        hideLockedAppsOnRecents = LazyKt.lazy(new HideLockedAppsOnRecentsLoader());
        final class FingerprintLockSwitchLoader extends Lambda implements Function0 {
            public FingerprintLockSwitchLoader() {
                super(0);
            }

            @Override
            public Object invoke() {
                // Because of this cast, first reading the switch throws ClassCastException if the
                // preference under this key is not a SwitchPreference.
                return (SwitchPreference) findPreference("fingerprint_lock");
            }
        }
        fingerprintLockSwitch = LazyKt.lazy(new FingerprintLockSwitchLoader());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume lets an enrollment change made while the screen was away
        // update the switch. The refresh runs before the enabled check below, so the dependent
        // entries' visibility comes from the switch's enabled flag as it stood before
        // setPreferenceEnabled. Integer.parseInt there throws NumberFormatException if idString is
        // not a decimal integer.
        refreshBiometricState();
        // The refresh gives the switch its own change listener: while the licence state is not the
        // unlocked one, the Plus lock's listeners again.
        LauncherUtils.setPreferenceEnabled(requireActivity(), getFingerprintLockSwitch(),
                LauncherUtils.getStateValue() == Integer.parseInt(IdsHolder.idString));
    }

    /**
     * Aligns the lock switch's summary, enabled and checked flags and change listener with current
     * enrollment, then shows or hides the entries that depend on the lock.
     */
    public final void refreshBiometricState() {
        SwitchPreference lockSwitch = getFingerprintLockSwitch();
        Context context = getContext();
        // BIOMETRIC_WEAK accepts weak or strong biometrics. Only the none-enrolled result disables
        // the switch; any other result, such as missing hardware, takes the else branch and leaves
        // the enabled and checked flags as they were.
        int result = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        boolean visible = true;
        InterfaceFragmentPreferenceListener listener;
        if (result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
            lockSwitch.setSummary(getString(R.string.biometric_none_enrolled));
            lockSwitch.setChecked(false);
            lockSwitch.setEnabled(false);
            // Mode 0 is used when nothing is enrolled and mode 1 otherwise; each refresh replaces
            // the listener, so the latest call decides which mode is attached.
            listener = new InterfaceFragmentPreferenceListener(this, 0);
        } else {
            lockSwitch.setSummary(getString(R.string.pref_biometrics_summary));
            listener = new InterfaceFragmentPreferenceListener(this, 1);
        }
        lockSwitch.setOnPreferenceChangeListener(listener);
        // For example, an enrolled device with the switch checked gives visible true and shows the
        // lock screen, timeout and recents entries, while none enrolled forces the switch
        // unchecked and disabled, which hides all three.
        if (!getFingerprintLockSwitch().isEnabled() || !getFingerprintLockSwitch().isChecked()) {
            visible = false;
        }
        getFingerprintLockFragment().setVisible(visible);
        getFingerprintLockTimeout().setVisible(visible);
        // The behaviour entry is hidden in every case, whatever the switch state.
        getFingerprintLockBehavior().setVisible(false);
        getHideLockedAppsOnRecents().setVisible(visible);
    }

    public final Preference getFingerprintLockBehavior() {
        return (Preference) fingerprintLockBehavior.getValue();
    }

    public final SwitchPreference getFingerprintLockSwitch() {
        return (SwitchPreference) fingerprintLockSwitch.getValue();
    }

    /**
     * Shows a biometric prompt for the settings screen; callback runs only after a successful
     * authentication, while an error ends in a toast and no call.
     */
    public final void authenticate(Runnable callback) {
        // The main executor makes AuthCallback run on the UI thread, where both the toast and the
        // Runnable can touch views.
        Executor executor = ContextCompat.getMainExecutor(getContext());
        BiometricPrompt prompt = new BiometricPrompt(getActivity(), executor,
                new InterfaceFragment$AuthCallback(callback, this));
        String title = getString(R.string.biometric_title_settings);
        String subtitle = getString(R.string.biometric_title_settings_subtitle);
        // A negative button text is required here because device-credential fallback is not
        // allowed, and build() throws IllegalArgumentException without one.
        String negativeText = getString(android.R.string.cancel);
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setNegativeButtonText(negativeText)
                .build());
    }

    public final Preference getFingerprintLockTimeout() {
        return (Preference) fingerprintLockTimeout.getValue();
    }

    public final Preference getHideLockedAppsOnRecents() {
        return (Preference) hideLockedAppsOnRecents.getValue();
    }

    public final Preference getFingerprintLockFragment() {
        return (Preference) fingerprintLockFragment.getValue();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.interface_preferences);
        // Removals below go through this category, and removePreference only removes its direct
        // children.
        PreferenceGroup preferenceGroup = (PreferenceCategory) findPreference("pages_subsection_launcher");
        if (!LauncherUtils.hasAddIconSupport) {
            preferenceGroup.removePreference(findPreference("pref_add_icon_to_home"));
        }
        // the number selects the action the listener performs
        Preference desktopPreference = findPreference("desktop_fragment");
        desktopPreference.setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener(this, 2));
        Preference drawerPreference = findPreference("drawer_fragment");
        drawerPreference.setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener(this, 3));
        Preference dockPreference = findPreference("dock_fragment");
        dockPreference.setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener(this, 4));

        Preference recentsPreference = findPreference("recents_fragment");
        // The connection is checked once, when the preferences are created, not again on resume.
        if (TouchInteractionService.isConnected()) {
            recentsPreference.setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener(this, 5));
        } else {
            preferenceGroup.removePreference(recentsPreference);
        }
        Preference hiddenAppsPreference = findPreference("hidden_apps_fragment");
        hiddenAppsPreference.setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener(this, 6));
        ((ListPreference) findPreference("pref_hidden_dashboards"))
                .setOnPreferenceChangeListener(new InterfaceFragmentPreferenceListener(this, 7));
        Preference promiseAppPreference = findPreference("pages_promise_app");
        promiseAppPreference.setVisible(false);
        ListPreference styleListPreference = (ListPreference) findPreference("page_indicator_style");
        ((ListPreference) findPreference("page_indicator_mode"))
                .setOnPreferenceChangeListener(new WindowInsetsListener(styleListPreference));
        // The switch is seeded from the stored setting before refreshBiometricState, because the
        // refresh reads isChecked to decide which dependent entries are visible.
        getFingerprintLockSwitch().setChecked(PreferenceDefaults.isFingerprintEnabled(getContext()));
        getFingerprintLockTimeout().setOnPreferenceChangeListener(SummaryProvider.INSTANCE);
        refreshBiometricState();
        getFingerprintLockFragment().setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener(this, 8));
        ((SwitchPreference) findPreference("force_english_locale"))
                .setOnPreferenceChangeListener(new InterfaceFragmentPreferenceListener(this, 9));
        // Each locked preference is enabled only while the licence state is the unlocked one.
        for (String eachKey : lockedPrefKeys) {
            Preference preference = findPreference(eachKey);
            var activity = requireActivity();
            // The state is read again for each key, so both entries receive the same result only
            // if it does not change between iterations.
            int mode = LauncherUtils.getStateValue();
            Objects.requireNonNull(IdsHolder.INSTANCE);
            Integer.parseInt(IdsHolder.idString);
            LauncherUtils.setPreferenceEnabled(activity, preference, mode == Integer.parseInt(IdsHolder.idString));
        }
    }
}
