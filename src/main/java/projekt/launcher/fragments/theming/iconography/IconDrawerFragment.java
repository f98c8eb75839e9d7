/*
 * Builds the app drawer icon settings screen from an XML resource, with the same two-tier enabling
 * as the other icon screens but without a shadow option. The color picker is placed in its
 * category according to a storage accessor. The size and text-scale sliders are seeded from stored
 * fractions converted to percent. Listeners on the color toggle, label switch and master switch
 * are called when the user changes them. A closing loop passes each found key to
 * LauncherUtils.setPreferenceEnabled with a state comparison.
 */
package projekt.launcher.fragments.theming.iconography;

import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.IconColorToggleListener;
import com.android.launcher3.DrawerIconTextListener;
import com.android.launcher3.AppValues;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.IconPreferenceChangeListener;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class IconDrawerFragment extends PaddedListFragment {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.appdrawer_iconography_fragment);

        var customColorPref = (ColorPickerPreference)
                findPreference("pref_custom_icon_text_color");

        var AppDrawerCategory = (PreferenceCategory)
                findPreference("drawer_icon");

        var customColorPrefToggle = (SwitchPreference)
                findPreference("pref_custom_icon_text_color_toggle");

        // Passes 2, the value used only by this screen.
        customColorPrefToggle.setOnPreferenceChangeListener(new IconColorToggleListener(AppDrawerCategory,
                customColorPref, 2));

        // Placement uses a storage accessor, unlike the raw prefs lookup or checked-state check
        // used on the other two screens.
        if (App.getStorage().isIconTextColorToggleEnabled()) {
            AppDrawerCategory.addPreference(customColorPref);
        } else {
            AppDrawerCategory.removePreference(customColorPref);
        }

        var drawerSize = (SeekBarPreference)
                findPreference("pref_custom_icon_size");

        // Converts the stored fraction to percent, truncating, so 1.25 becomes 125.
        drawerSize.setValue((int)
                (100 * App.getStorage().getCustomIconSizeScale()));

        var textScale = (SeekBarPreference)
                findPreference("pref_custom_icon_text_scale");

        // Same fraction-to-percent conversion as the size slider.
        textScale.setValue((int)
                (100 * App.getStorage().getIconTextScale()));

        // Kept as a plain Preference, since it is only passed to listeners and has setEnabled
        // called on it.
        var IconCheckList = findPreference("pref_enable_icon_multiple_lines");

        var iconName = (SwitchPreference)
                findPreference("pref_enable_app_drawer_label_label");

        // This handler gets color, scale, multi-line and toggle. There is no shadow preference on
        // this screen.
        iconName.setOnPreferenceChangeListener(new DrawerIconTextListener(customColorPref,
                textScale, IconCheckList, customColorPrefToggle));

        var enableCustomColorPref = (SwitchPreference)
                findPreference("pref_enable_custom_icon_text_color");

        // The final 0 is passed as-is. The handler also gets the label switch and size slider for
        // the first tier.
        IconPreferenceChangeListener AppDrawerPrefChangeHandler = new IconPreferenceChangeListener(iconName,
                drawerSize,
                customColorPref, textScale,
                IconCheckList, customColorPrefToggle, 0);

        enableCustomColorPref.setOnPreferenceChangeListener(AppDrawerPrefChangeHandler);

        boolean isCustomColorEnabled = enableCustomColorPref.isChecked();

        // Example: master on and label off enables the label switch and size slider but disables
        // the other four. Master off disables all six.
        boolean isCustomColorAndTextEnabled = isCustomColorEnabled
                && iconName.isChecked();

        iconName.setEnabled(isCustomColorEnabled);
        drawerSize.setEnabled(isCustomColorEnabled);
        customColorPref.setEnabled(isCustomColorAndTextEnabled);
        textScale.setEnabled(isCustomColorAndTextEnabled);
        IconCheckList.setEnabled(isCustomColorAndTextEnabled);
        customColorPrefToggle.setEnabled(isCustomColorAndTextEnabled);

        // Runs after the enable flags above. Unresolved keys are skipped.
        for (String s : drawerIconTextKeys) {
            var preference = findPreference(s);

            if (preference != null) {
                var activity = requireActivity();
                int currentValue = LauncherUtils.getStateValue();
                // A non-numeric string throws NumberFormatException and ends setup early.
                Integer.parseInt(AppValues.numberString);
                // Passes true only when the state value equals the parsed number. Otherwise it
                // passes false.
                LauncherUtils.setPreferenceEnabled(activity, preference, currentValue == Integer.parseInt(AppValues.numberString));
            }
        }
    }

    /**
     * Five keys. The trailing comma adds no element.
     */
    public final static String[] drawerIconTextKeys = {"pref_enable_app_drawer_label_label",
            "pref_custom_icon_text_scale",
            "pref_custom_icon_text_color",
            "pref_custom_icon_text_color_toggle",
            "pref_enable_icon_multiple_lines",
    };
}
