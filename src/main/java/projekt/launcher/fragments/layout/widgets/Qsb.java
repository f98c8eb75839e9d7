/*
 * Builds the search bar widget settings screen from widget_qsb_preferences. The colored-G and
 * original-G switches are forced into opposite states when the screen is built, and each gets a
 * click handler that also holds the other switch. The assistant entry gets a settings click
 * handler. The new-style entry is enabled only when a launcher state value equals the build's
 * version name read as an integer.
 */
package projekt.launcher.fragments.layout.widgets;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.BuildInfo;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.SettingsActionHandler;
import com.android.launcher3.PreferenceChangeHandler2;

import java.util.Objects;

import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;

public final class Qsb extends PaddedListFragment {
	public static final int DEFAULT_FLAGS = 0;

	public Qsb() {
		super(false, false, false, false, 15, null);
	}

	@Override
	public void onCreatePreferences(Bundle bundle, String str) {
		addPreferencesFromResource(R.xml.widget_qsb_preferences);
		Preference findPreference = findPreference("pref_show_search_bar_colored_g");
		Intrinsics.checkNotNull(findPreference);
		final SwitchPreference switchPreference = (SwitchPreference) findPreference;
		Preference findPreference2 = findPreference("pref_show_search_bar_original_g");
		Intrinsics.checkNotNull(findPreference2);
		final SwitchPreference switchPreference2 = (SwitchPreference) findPreference2;
		boolean isChecked = switchPreference2.isChecked();
		final int i = 1;
		// These two steps leave exactly one switch on. If original is true, colored becomes false
		// and original stays true. If original is false, colored becomes true and original stays
		// false.
		switchPreference.setChecked(!isChecked);
		boolean isChecked2 = switchPreference.isChecked();
		final int i2 = 0;
		switchPreference2.setChecked(true ^ isChecked2);
		// Each handler receives the other switch first and its own switch second, with mode 0 for
		// colored and mode 1 for original.
		switchPreference.setOnPreferenceClickListener(new PreferenceChangeHandler2(switchPreference2, switchPreference, i2));
		switchPreference2.setOnPreferenceClickListener(new PreferenceChangeHandler2(switchPreference, switchPreference2, i));
		Preference findPreference3 = findPreference("system_assistant_setting");
		Intrinsics.checkNotNull(findPreference3);
		findPreference3.setOnPreferenceClickListener(new SettingsActionHandler(this));
		Preference findPreference4 = findPreference("qsb_new_style");
		var searchBarSettings = requireActivity();
		// The result is compared with the parsed version name below. For example, 5 against a
		// version name of "5" enables the entry, and any other value disables it.
		int searchBarStyle = LauncherUtils.getStateValue();
		Objects.requireNonNull(BuildInfo.INSTANCE);
		Integer.parseInt(BuildInfo.versionName);
		// The version name must parse as an integer or this throws.
		LauncherUtils.setPreferenceEnabled(searchBarSettings, findPreference4, searchBarStyle != Integer.parseInt(BuildInfo.versionName) ? false : true);
	}
}
