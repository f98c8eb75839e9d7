/*
 * Builds the desktop settings screen from an XML resource and connects its preferences. The
 * overview-pages entry gets a click listener. The wallpaper zoom switch follows whether the icon
 * pack's dynamic UI overrides are on. The wallpaper dimmer toggle is enabled only when the stored
 * state value matches the configured version code. When LauncherUtils.enabled is set, the dimmer
 * toggle and strength slider load their saved values and get change listeners; otherwise both are
 * disabled.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.ConfigValues;
import com.android.launcher3.CallbackDispatcher;
import com.android.launcher3.InterfaceDesktopPreferenceListener;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.compatuioverrides.dynamicui.DynamicUiOverrides;

import org.jetbrains.annotations.Nullable;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Interface > Desktop
 */
public final class InterfaceDesktopFragment extends PaddedListFragment {

  /**
   * Identifier given to the listener for the overview-pages entry; the strength slider's listener
   * gets 1 instead.
   */
  public static final int DEFAULT_ID = 0;

  public InterfaceDesktopFragment() {
    super();
  }

  @Override
  public void onCreatePreferences(@Nullable Bundle savedInstanceState, @Nullable String rootKey) {
    addPreferencesFromResource(R.xml.interface_desktop_prefs);

    // findPreference returns null for a key missing from the XML, and these casts assume each
    // key's preference type matches the XML entry.
    var pagesOverviewCustomizationPreference = (Preference) findPreference("pages_overview_customization");
    var wallpaperDimmerTogglePreference = (SwitchPreference) findPreference("wallpaper_dimmer_toggle");
    var wallpaperDimmerStrengthPreference = (SeekBarPreference) findPreference("wallpaper_dimmer_strength");

    // Customizable overview pages
    pagesOverviewCustomizationPreference.setOnPreferenceClickListener(new InterfaceDesktopPreferenceListener(this, DEFAULT_ID));

    var dimPreference = (SwitchPreference) findPreference("wallpaper_zoom");
    var dynamic = DynamicUiOverrides.forIconPack(requireContext());
    boolean dynamicEnabled = dynamic.isEnabled();
    // The zoom switch's default value and its enabled state both follow the dynamic setting, so
    // when that setting is off the switch is greyed out.
    dimPreference.setDefaultValue(dynamicEnabled);
    dimPreference.setEnabled(dynamicEnabled);

    var activity = requireActivity();
    int versionCode = LauncherUtils.getStateValue();
    // Throws if the configured value is not a number
    Integer.parseInt(ConfigValues.VERSION_CODE);
    // The toggle is enabled only when the state value equals the parsed version code, for example
    // 42 and "42".
    LauncherUtils.setPreferenceEnabled(
      activity,
      wallpaperDimmerTogglePreference,
      versionCode == Integer.parseInt(ConfigValues.VERSION_CODE)
    );

    // Setup SharedPreferences to toggle dimmer options
    if (LauncherUtils.enabled) {
      // Below, the toggle is set from storage and the strength slider is enabled only while it is
      // checked.
      var companion = App.Companion;
      wallpaperDimmerTogglePreference.setChecked(companion.getStorage().isWallpaperDimmerEnabled());
      wallpaperDimmerTogglePreference.setOnPreferenceChangeListener(
        new CallbackDispatcher(wallpaperDimmerStrengthPreference, this));
      wallpaperDimmerStrengthPreference.setEnabled(wallpaperDimmerTogglePreference.isChecked());

      // The slider shows the inverted dimmer strength.
      var sliderValue = 100 - (int) (companion.getStorage().prefs
        .getFloat("wallpaper_dimmer_strength", 0.2F) * 100);
      // With the default stored strength of 0.2F, 0.2 × 100 casts to 20, so the slider shows 100 −
      // 20 = 80. A stored 1.0 shows 0.
      wallpaperDimmerStrengthPreference.setValue(sliderValue);
      wallpaperDimmerStrengthPreference.setOnPreferenceChangeListener(
        new InterfaceDesktopPreferenceListener(this, 1));
    } else {
      // Without LauncherUtils.enabled, both dimmer controls stay disabled and get no change
      // listeners.
      wallpaperDimmerTogglePreference.setEnabled(false);
      wallpaperDimmerStrengthPreference.setEnabled(false);
    }
  }
}
