/*
 * Builds the home-screen icon settings screen from an XML resource and sets the starting state of
 * its controls. A master switch gates everything else. When it is off, the label switch and size
 * slider are disabled. The label styling controls (color picker, color toggle, text scale, shadow,
 * multi-line) also need the label switch to be on. Listener objects on the color toggle, label
 * switch and master switch are called when the user changes those switches. A final pass over a
 * key list calls LauncherUtils.setPreferenceEnabled with the result of comparing a state value to
 * a parsed number.
 */
package projekt.launcher.fragments.theming.iconography;

import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.IconTextDependencyListener;
import com.android.launcher3.IconColorToggleListener;
import com.android.launcher3.WorkspaceIconSettingsListener;
import com.android.launcher3.AppValues;
import com.android.launcher3.LauncherUtils;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class IconDesktopFragment extends PaddedListFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run first: every findPreference below looks up a key defined in this resource. A
        // key missing from it returns null and fails at the first method call on that preference.
        addPreferencesFromResource(R.xml.workspace_iconography_fragment);

        var customColorPref = (ColorPickerPreference)
                findPreference("pref_custom_workspace_icon_text_color");

        var workspaceCategory = (PreferenceCategory)
                findPreference("workspace_icon");

        var customColorPrefToggle = (SwitchPreference)
                findPreference("pref_custom_workspace_icon_text_color_toggle");

        // The trailing int differs per screen: 0 here, 1 for the dock, 2 for the drawer. The
        // listener is handed the same category and picker that the block below adds or removes.
        customColorPrefToggle.setOnPreferenceChangeListener(new IconColorToggleListener(workspaceCategory,
                customColorPref, 0));

        // Initial placement reads the raw shared preference under the toggle's own key, defaulting
        // to false. With nothing stored yet, the picker starts removed from the category.
        if (App.getStorage().prefs
                .getBoolean("pref_custom_workspace_icon_text_color_toggle", false)) {
            workspaceCategory.addPreference(customColorPref);
        } else {
            workspaceCategory.removePreference(customColorPref);
        }

        var workspaceSizePref = (SeekBarPreference)
                findPreference("pref_custom_workspace_icon_size");

        var iconShadow = (SwitchPreference)
                findPreference("pref_enable_icon_text_shadow");

        var textScale = (SeekBarPreference)
                findPreference("pref_custom_workspace_icon_text_scale");

        // Kept as a plain Preference, since it is only passed to the listeners and has setEnabled
        // called on it.
        var IconCheckList = findPreference("pref_enable_icon_multiple_lines_workspace");

        var iconText = (SwitchPreference)
                findPreference("pref_enable_workspace_icon_text");

        iconText.setOnPreferenceChangeListener(new IconTextDependencyListener(customColorPref,
                textScale, iconShadow, IconCheckList, customColorPrefToggle));

        var enableCustomColorPref = (SwitchPreference)
                findPreference("pref_enable_custom_workspace_icon_text_color");

        // One handler instance is given both tiers of controls: the label switch and size slider,
        // plus the label styling group.
        WorkspaceIconSettingsListener IconPrefChangeHandler = new WorkspaceIconSettingsListener
                (iconText, workspaceSizePref, customColorPref,
                        textScale, iconShadow, IconCheckList, customColorPrefToggle);

        enableCustomColorPref.setOnPreferenceChangeListener(IconPrefChangeHandler);

        // Example: master on and label off gives true and false, so the label switch and size
        // slider stay usable while the five styling controls are disabled. Master off disables all
        // seven.
        boolean isCustomColorEnabled = enableCustomColorPref.isChecked();
        boolean isCustomColorAndTextEnabled = isCustomColorEnabled && iconText.isChecked();

        iconText.setEnabled(isCustomColorEnabled);
        workspaceSizePref.setEnabled(isCustomColorEnabled);
        customColorPref.setEnabled(isCustomColorAndTextEnabled);
        textScale.setEnabled(isCustomColorAndTextEnabled);
        iconShadow.setEnabled(isCustomColorAndTextEnabled);
        IconCheckList.setEnabled(isCustomColorAndTextEnabled);
        customColorPrefToggle.setEnabled(isCustomColorAndTextEnabled);

        // Runs after the enable flags above, so it acts on the state they left for these keys.
        // Keys that findPreference cannot resolve are skipped.
        for (String s : workspaceIconTextKeys) {
            var preference = findPreference(s);
            if (preference != null) {
                var activity = requireActivity();
                int currentValue = LauncherUtils.getStateValue();
                // A non-numeric string here throws NumberFormatException and aborts the rest of the setup.
                Integer.parseInt(AppValues.numberString);
                // Passes true only when the state value equals the parsed number, for example both
                // 2. Any other pair passes false.
                LauncherUtils.setPreferenceEnabled(activity, preference, currentValue == Integer.parseInt(AppValues.numberString));
            }
        }
    }

    /**
     * Keys handled by the loop above. This includes the folder multi-line key, which is only
     * touched if the loaded XML defines it.
     */
    public final static String[] workspaceIconTextKeys = {"pref_enable_workspace_icon_text",
            "pref_custom_workspace_icon_text_scale",
            "pref_custom_workspace_icon_text_color",
            "pref_custom_workspace_icon_text_color_toggle",
            "pref_enable_icon_text_shadow",
            "pref_enable_icon_multiple_lines_workspace",
            "pref_enable_icon_multiple_lines_folder"
    };
}
