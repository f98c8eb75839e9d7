/*
 * Builds the settings home page from R.xml.home_preferences and gives each entry a
 * HomeFragmentPreferenceHandler carrying that entry's index in tabKeys, so the index decides which
 * action a click runs. The same handler class, built with index 2, also receives the folder chosen
 * through resultLauncher. getPackageManager2 hands out the package manager of the attached context
 * and throws when the fragment is detached.
 */
package projekt.launcher.fragments;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.preference.Preference;

import com.android.launcher3.HomeFragmentPreferenceHandler;

import java.util.Objects;

import projekt.launcher.R;

/**
 * The first page of the settings: one entry per settings page or action. A click on entry i runs
 * action i of HomeFragmentPreferenceHandler.
 */
public final class HomeFragment extends PaddedListFragment {

    /**
     * Keys of the entries in R.xml.home_preferences, indexed by action.
     */
    public static final String[] tabKeys = {
            "home_default_launcher", "home_iconography", "home_backup_reset", "home_typography", "home_get_plus",
            "home_launcher_settings", "home_rate", "home_contact_support", "home_debugging",
            "home_integrations", "home_animations", "home_gestures", "home_grid", "home_interface",
            "home_widgets", "home_colors"};

    /**
     * Asks for the folder that backups are kept in; HomeFragmentPreferenceHandler stores the
     * folder picked and opens the backup screen.
     */
    public final ActivityResultLauncher<Uri> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.OpenDocumentTree(), new HomeFragmentPreferenceHandler(this, 2));

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.home_preferences);
        // Position decides the action, so moving a key in tabKeys changes what its entry does.
        // Index 2 must stay home_backup_reset, because resultLauncher's handler is also built with
        // 2.
        for (int i = 0; i < tabKeys.length; i++) {
            if (tabKeys[i] != null) {
                // Every non-null key must exist in the XML; a missing one makes requireNonNull
                // throw and the page fails to open.
                Preference preference = Objects.requireNonNull(findPreference(tabKeys[i]));
                preference.setOnPreferenceClickListener(new HomeFragmentPreferenceHandler(this, i));
            }
        }
    }

    public PackageManager getPackageManager2() {
        return requireContext().getPackageManager();
    }
}
