/*
 * Builds the recents settings screen from XML, loads the stored blur strength into its slider and
 * wires the blur switch to a SettingsActionHandler. The strength slider stays in its category only
 * while the blur switch is both enabled and checked. The switch is disabled whenever BlurSupport
 * reports blur as disabled, and that check runs again on every resume.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.BlurSupport;
import com.android.launcher3.SettingsActionHandler;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.SeekBarPreference;

public class InterfaceRecentsFragment extends PaddedListFragment {

    public static final int DEFAULT_INT = 0;

    public PreferenceCategory recentTasksCategory;
    public SeekBarPreference blurStrengthPref;
    public SwitchPreference blurEnabledPref;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState,
                                    String rootKey) {
        addPreferencesFromResource(R.xml.interface_recents_prefs);

        recentTasksCategory = (PreferenceCategory) findPreference("pc_recent_tasks");

        blurStrengthPref = (SeekBarPreference) findPreference("pref_enable_overview_blur_strength");
        // Uses the value saved in the default preferences, falling back to 50 when none has been
        // saved.
        blurStrengthPref.setValue(App.getDefaultPrefs().getInt("pref_enable_overview_blur_strength", 50));

        blurEnabledPref = (SwitchPreference) findPreference("pref_enable_overview_blur");
        blurEnabledPref.setEnabled(!BlurSupport.isBlurDisabled(requireContext()));
        blurEnabledPref.setOnPreferenceChangeListener(new SettingsActionHandler(this));
        if (blurEnabledPref.isEnabled() && blurEnabledPref.isChecked()) {
            recentTasksCategory.addPreference(blurStrengthPref);
        } else {
            recentTasksCategory.removePreference(blurStrengthPref);
        }

        // Without storage permission the switch is shown unchecked, whatever its saved value.
        if (!BlurSupport.hasStoragePermission(requireContext())) {
            blurEnabledPref.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the switch's enabled state is refreshed here; the slider's place in the category is
        // left as it was.
        blurEnabledPref.setEnabled(!BlurSupport.isBlurDisabled(requireContext()));
    }
}
