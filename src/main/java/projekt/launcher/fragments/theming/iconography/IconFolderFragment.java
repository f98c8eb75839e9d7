/*
 * Builds the folder icon settings screen from an XML resource and wires its preferences together
 * so that their enabled and visible states follow two switches. The tweaks switch gates the text
 * switch and icon scale. The text switch, when tweaks are on, gates the text color, color toggle,
 * text scale and multi-line preferences. Listeners keep these links in step after creation.
 * Initial states and slider values are read from stored settings. The preferences named in
 * folderPrefKeys are then enabled or disabled by comparing a launcher state value with the default
 * style.
 */
package projekt.launcher.fragments.theming.iconography;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.FolderTextToggleListener;
import com.android.launcher3.IconColorToggleListener;
import com.android.launcher3.IconDefaults;
import com.android.launcher3.IconPreferenceChangeListener;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherUtils;
import android.app.Activity;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class IconFolderFragment extends PaddedListFragment {
  /**
   * Keys passed to setupPreferenceStyle at the end of onCreatePreferences; a key missing from the
   * inflated screen is skipped, not treated as an error.
   */
  public static final String[] folderPrefKeys = new String[] {
    "pref_enable_folder_icon_text",
    "pref_custom_folder_icon_text_scale",
    "pref_custom_folder_icon_text_color",
    "pref_custom_folder_icon_text_color_toggle",
  };

  public IconFolderFragment() {
    super(false, false, false, false, 15, null);
  }

  @Override public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Must run before any findPreference call below, since each lookup searches this inflated
    // hierarchy and checkNotNull throws when a key is absent from the XML.
    addPreferencesFromResource(R.xml.folder_iconography_fragment);
    ColorPickerPreference pref = (ColorPickerPreference) findPreference("pref_custom_folder_icon_text_color");
    Intrinsics.checkNotNull(pref);
    ColorPickerPreference colorPreference = pref;

    PreferenceCategory cat = (PreferenceCategory) findPreference("folder_icon");
    Intrinsics.checkNotNull(cat);

    SwitchPreference pref2 = (SwitchPreference) findPreference("pref_custom_folder_icon_text_color_toggle");
    Intrinsics.checkNotNull(pref2);
    SwitchPreference colorPrefToggle = pref2;
    colorPrefToggle.setOnPreferenceChangeListener(
            new IconColorToggleListener(cat, colorPreference, 3));
    // A stored toggle of false, or a missing key, removes the color picker from its category. The
    // listener set above adds or removes it on later changes.
    if (App.Companion.getStorage().prefs.getBoolean(
            "pref_custom_folder_icon_text_color_toggle", false)) {
      cat.addPreference(colorPreference);
    } else {
      cat.removePreference(colorPreference);
    }

    SeekBarPreference seekPref = (SeekBarPreference) findPreference("pref_custom_folder_icon_size");
    Intrinsics.checkNotNull(seekPref);
    SeekBarPreference iconScalePref = seekPref;
    // The stored scale is a fraction, turned into a whole percent by truncation, for example 1.25
    // becomes 125.
    iconScalePref.setValue(
            (int) (App.Companion.getStorage().getFolderIconScale() * 100));

    seekPref = (SeekBarPreference) findPreference("pref_custom_folder_icon_text_scale");
    Intrinsics.checkNotNull(seekPref);
    SeekBarPreference textScalePref = seekPref;
    textScalePref.setValue(
            (int) (App.Companion.getStorage().getCustomFolderIconTextScale() * 100));

    Preference pref3 = findPreference("pref_enable_icon_multiple_lines_folder");
    Intrinsics.checkNotNull(pref3);
    Preference textMultiLinePref = pref3;
    pref2 = (SwitchPreference) findPreference("pref_enable_folder_icon_text");
    Intrinsics.checkNotNull(pref2);
    SwitchPreference textEnablePref = (SwitchPreference) pref2;
    textEnablePref.setOnPreferenceChangeListener(new FolderTextToggleListener(
            colorPreference, colorPrefToggle, textScalePref, textMultiLinePref));

    pref2 = (SwitchPreference) findPreference("pref_enable_custom_folder_tweaks");
    Intrinsics.checkNotNull(pref2);
    SwitchPreference tweaksPref = pref2;
    tweaksPref.setOnPreferenceChangeListener(new IconPreferenceChangeListener(
            textEnablePref, iconScalePref, colorPreference, textScalePref,
            textMultiLinePref, colorPrefToggle, 1));

    // Text settings need both switches on: with tweaks on and text off, the text switch and icon
    // scale stay enabled while the four text settings are disabled.
    final boolean areTweaksEnabled = tweaksPref.isChecked()
            && textEnablePref.isChecked();
    textEnablePref.setEnabled(tweaksPref.isChecked());
    iconScalePref.setEnabled(tweaksPref.isChecked());
    colorPreference.setEnabled(areTweaksEnabled);
    textScalePref.setEnabled(areTweaksEnabled);
    textMultiLinePref.setEnabled(areTweaksEnabled);
    colorPrefToggle.setEnabled(areTweaksEnabled);

    for (String prefKey : folderPrefKeys) {
      Preference preference = findPreference(prefKey);
      if (preference != null) {
        var theme = requireActivity();
        int style = LauncherUtils.getStateValue();
        // A non-numeric default style would throw here.
        Integer.parseInt(IconDefaults.DEFAULT_STYLE);
        setupPreferenceStyle(theme, preference, style);
      }
    }
  }

  private static void setupPreferenceStyle(Activity theme, Preference preference, int style) {
    // A preference is enabled only when the state value equals the parsed default style; otherwise
    // it is disabled.
    LauncherUtils.setPreferenceEnabled(theme, preference, style == Integer.parseInt(IconDefaults.DEFAULT_STYLE));
  }
}
