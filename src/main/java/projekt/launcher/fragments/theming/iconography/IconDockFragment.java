/*
 * Builds the dock icon settings screen from an XML resource, with the same two-tier enabling as
 * the home-screen screen but no multi-line option. The color picker's place in its category
 * follows the toggle's checked state. The size and text-scale sliders are seeded from stored
 * fractions converted to percent. Listeners on the color toggle, label switch and master switch
 * are called when the user changes them. A closing loop passes each found key to
 * LauncherUtils.setPreferenceEnabled with a state comparison.
 */
package projekt.launcher.fragments.theming.iconography;

import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.PreferenceChangeHandler;
import com.android.launcher3.IconColorToggleListener;
import com.android.launcher3.DockSettingsListener;
import com.android.launcher3.AppValues;
import com.android.launcher3.LauncherUtils;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class IconDockFragment extends PaddedListFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.dock_iconography_fragment);

        var customColorPref = (ColorPickerPreference)
                findPreference("pref_custom_dock_icon_text_color");

        var DockCategory = (PreferenceCategory) findPreference("dock_icon");

        var customColorPrefToggle = (SwitchPreference)
                findPreference("pref_custom_dock_icon_text_color_toggle");

        // Passes 1 where the home-screen and drawer screens pass 0 and 2.
        customColorPrefToggle.setOnPreferenceChangeListener(new IconColorToggleListener(DockCategory,
                customColorPref, 1));

        // Placement here follows the dock-specific toggle's own stored state.
        if (customColorPrefToggle.isChecked()) {
            DockCategory.addPreference(customColorPref);
        } else {
            DockCategory.removePreference(customColorPref);
        }

        var dockSizeSeekbar = (SeekBarPreference)
                findPreference("pref_custom_dock_icon_size");

        // Storage holds a fraction while the slider works in percent, so 0.9 becomes 90. The int
        // cast truncates, so 0.875 gives 87.5, which becomes 87.
        dockSizeSeekbar.setValue((int)
                (100 * App.getStorage().getDockIconSizeScale()));

        var textScale = (SeekBarPreference)
                findPreference("pref_custom_dock_icon_text_scale");

        // Same fraction-to-percent conversion and truncation as the size slider.
        textScale.setValue((int)
                (100 * App.getStorage().getDockIconTextScale()));

        var iconShadow = (SwitchPreference)
                findPreference("pref_enable_icon_text_shadow_dock");

        var iconText = (SwitchPreference) findPreference("pref_enable_dock_icon_text");

        // The label switch handler gets the four label-styling preferences. There is no multi-line
        // preference on this screen to pass.
        iconText.setOnPreferenceChangeListener(new PreferenceChangeHandler(customColorPref,
                textScale, iconShadow, customColorPrefToggle));

        var enableCustomColorPref = (SwitchPreference)
                findPreference("pref_enable_custom_dock_icon_text_color");

        // Given the label switch and size slider as well as the styling group, matching the two
        // tiers set below.
        DockSettingsListener DockPrefChangeHandler = new DockSettingsListener(iconText,
                dockSizeSeekbar,
                customColorPref, textScale,
                iconShadow, customColorPrefToggle);

        enableCustomColorPref.setOnPreferenceChangeListener(DockPrefChangeHandler);

        boolean isCustomColorEnabled = enableCustomColorPref.isChecked();

        // Example: master on and label off leaves the label switch and size slider enabled and
        // disables the other four. Master off disables all six.
        boolean isCustomColorAndTextEnabled = isCustomColorEnabled && iconText.isChecked();

        iconText.setEnabled(isCustomColorEnabled);
        dockSizeSeekbar.setEnabled(isCustomColorEnabled);
        customColorPref.setEnabled(isCustomColorAndTextEnabled);
        textScale.setEnabled(isCustomColorAndTextEnabled);
        iconShadow.setEnabled(isCustomColorAndTextEnabled);
        customColorPrefToggle.setEnabled(isCustomColorAndTextEnabled);

        // Runs after the enable flags above. Keys not found in the loaded XML are skipped.
        for (String s : dockIconTextKeys) {
            var preference = findPreference(s);

            if (preference != null) {
                var activity = requireActivity();
                int currentValue = LauncherUtils.getStateValue();
                // A non-numeric string throws NumberFormatException and stops the loop.
                Integer.parseInt(AppValues.numberString);
                // Passes true only when the state value equals the parsed number. Otherwise it
                // passes false.
                LauncherUtils.setPreferenceEnabled(activity, preference, currentValue == Integer.parseInt(AppValues.numberString));
            }
        }
    }

    /**
     * Five keys. The trailing comma is legal in a Java array initializer and adds no element.
     */
    public final static String[] dockIconTextKeys = {"pref_enable_dock_icon_text",
            "pref_custom_dock_icon_text_scale",
            "pref_custom_dock_icon_text_color",
            "pref_custom_dock_icon_text_color_toggle",
            "pref_enable_icon_text_shadow_dock",
    };
}
