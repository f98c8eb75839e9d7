/*
 * Builds the smartspace widget settings screen from widget_smartspace_preferences, seeding values
 * from App storage and wiring listeners between related entries. The weather switch sets whether
 * the temperature unit and location entries are enabled. The events switch sets whether the time
 * and date switches and the calendar events picker are enabled, and the picker also needs at least
 * one event ID from SmartspaceCalendar. Two preferences are resolved through Lazy wrappers, so
 * they must first be read only after the XML is inflated.
 */
package projekt.launcher.fragments.layout.widgets;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.AppPreferences;
import com.android.launcher3.DockSettingsListener;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.SmartspaceCalendar;
import com.android.launcher3.SmartspaceSettingsClickListener;
import kotlin.LazyKt;
import com.android.launcher3.PreferenceChangeHandler2;
import com.android.launcher3.CallbackDispatcher;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;

public final class Smartspace extends PaddedListFragment {

	public static final int DEFAULT_FLAGS = 0;

	/**
	 * On first read this calls findPreference for pref_temperature_unit and caches the result.
	 * Reading it before addPreferencesFromResource finds nothing and fails the not-null check.
	 */
	public final Lazy temperatureUnitPreference = LazyKt.lazy(new TemperatureUnitProvider());

	public final Lazy calendarAppPreference = LazyKt.lazy(new CalendarAppProvider());

	/**
	 * The activity list is computed on first read with requireContext, which throws unless the
	 * fragment is attached.
	 */
	public final Lazy smartspaceSettings = LazyKt.lazy(new SmartspaceSettingsProvider());

	/**
	 * Replaced with the calendar's event IDs each time the screen is built; an empty set keeps the
	 * events picker disabled.
	 */
	public HashSet<String> calendarEventIds = new HashSet<>();

	public Smartspace() {
		super(false, false, false, false, 15, null);
	}

	private final class TemperatureUnitProvider extends Lambda implements Function0 {
		TemperatureUnitProvider() {
			super(0);
		}

		@Override
		public Object invoke() {
			Preference preference = Smartspace.this.findPreference("pref_temperature_unit");
			Intrinsics.checkNotNull(preference);
			return (ListPreference) preference;
		}
	}

	private final class CalendarAppProvider extends Lambda implements Function0 {
		CalendarAppProvider() {
			super(0);
		}

		@Override
		public Object invoke() {
			Preference preference = Smartspace.this.findPreference("pref_calendar_app");
			Intrinsics.checkNotNull(preference);
			return preference;
		}
	}

	private final class SmartspaceSettingsProvider extends Lambda implements Function0 {
		SmartspaceSettingsProvider() {
			super(0);
		}

		@Override
		public Object invoke() {
			return LauncherUtils.getLauncherActivitiesExcludingSelf(Smartspace.this.requireContext());
		}
	}

	public final ListPreference getTemperatureUnitPreference() {
		return (ListPreference) this.temperatureUnitPreference.getValue();
	}

	public final Preference getCalendarAppPreference() {
		return (Preference) this.calendarAppPreference.getValue();
	}

	@Override
	public void onCreatePreferences(Bundle bundle, String str) {
		addPreferencesFromResource(R.xml.widget_smartspace_preferences);
		// This is the first read of the lazy temperature preference, so it comes after inflation.
		getTemperatureUnitPreference().setValue(App.Companion.getStorage().getTemperatureUnit());
		Preference findPreference = findPreference("pref_smartspace_show_time");
		Intrinsics.checkNotNull(findPreference);
		final SwitchPreference switchPreference = (SwitchPreference) findPreference;
		Preference findPreference2 = findPreference("pref_smartspace_show_date");
		Intrinsics.checkNotNull(findPreference2);
		final SwitchPreference switchPreference2 = (SwitchPreference) findPreference2;
		// Mirrors the search bar pairing: each switch's handler gets itself first and its partner
		// second, with modes 2 and 3.
		switchPreference.setOnPreferenceClickListener(new PreferenceChangeHandler2(switchPreference, switchPreference2, 2));
		switchPreference2.setOnPreferenceClickListener(new PreferenceChangeHandler2(switchPreference2, switchPreference, 3));
		Preference findPreference3 = findPreference("pref_smartspace_show_weather");
		Intrinsics.checkNotNull(findPreference3);
		final SwitchPreference switchPreference3 = (SwitchPreference) findPreference3;
		Preference findPreference4 = findPreference("pref_smartspace_weather_location");
		Intrinsics.checkNotNull(findPreference4);
		// The dispatcher also holds the location entry, so weather changes can reach it.
		switchPreference3.setOnPreferenceChangeListener(new CallbackDispatcher(this, findPreference4));
		// The initial enabled state of the unit and location entries copies the weather switch at
		// build time.
		getTemperatureUnitPreference().setEnabled(switchPreference3.isChecked());
		findPreference4.setEnabled(switchPreference3.isChecked());
		// The variable first serves as mode 0 for the location click listener, then is reused as
		// the auto-location flag below.
		int i = 0;
		findPreference4.setOnPreferenceClickListener(new SmartspaceSettingsClickListener(this, i));
		Context requireContext = requireContext();
		// The summary reads "auto" only if automatic location is turned on and fine location
		// permission is granted. Otherwise it shows the stored location name.
		if (App.Companion.getStorage().prefs.getBoolean("pref_weather_location_auto", false) && ContextCompat.checkSelfPermission(requireContext, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
			i = 1;
		}
		findPreference4.setSummary(i != 0 ? getString(R.string.smartspace_weather_location_auto) : App.Companion.getStorage().getWeatherOwmLocation());
		Preference findPreference5 = findPreference("pref_calendar_events");
		Intrinsics.checkNotNull(findPreference5);
		// Event IDs are read once here and later go to the events switch listener with the parser.
		final SmartspaceCalendar calendarParser = new SmartspaceCalendar(requireContext());
		this.calendarEventIds = calendarParser.getEventIds();
		// The same listener class serves three entries with modes 0 (location), 1 (events picker)
		// and 2 (calendar app).
		findPreference5.setOnPreferenceClickListener(new SmartspaceSettingsClickListener(this, 1));
		Preference findPreference6 = findPreference("pref_smartspace_show_events");
		Intrinsics.checkNotNull(findPreference6);
		final SwitchPreference switchPreference4 = (SwitchPreference) findPreference6;
		// Events are hidden and unchecked while smartspace sits in the dock; the unchecked switch
		// is stored, so the visibility set right after keeps them hidden.
		if (App.Companion.getStorage().isSmartspaceInDock()) {
			switchPreference4.setChecked(false);
			switchPreference4.setVisible(false);
			switchPreference4.setSummary(R.string.smartspace_events_disabled_on_dock);
		}
		// Visibility is recomputed here: the switch shows only if storage's show-events flag is
		// true and READ_CALENDAR is granted.
		switchPreference4.setVisible(App.Companion.getStorage().isSmartspaceShowEvents() && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED);
		switchPreference4.setOnPreferenceChangeListener(new DockSettingsListener(this, switchPreference, switchPreference2, calendarParser, findPreference5, switchPreference4));
		// While events are checked, the time and date switches are disabled. The picker is enabled
		// only when events are checked and at least one event ID exists, so zero IDs keep it
		// disabled.
		switchPreference.setEnabled(!switchPreference4.isChecked());
		switchPreference2.setEnabled(!switchPreference4.isChecked());
		findPreference5.setEnabled(switchPreference4.isChecked() && this.calendarEventIds.size() > 0);
		getCalendarAppPreference().setOnPreferenceClickListener(new SmartspaceSettingsClickListener(this, 2));
		Preference calendarAppPreference = getCalendarAppPreference();
		AppPreferences storage = App.Companion.getStorage();
		// If no calendar app name is stored, the calendar_to_launch_summary string is used as the
		// summary.
		String calendarAppName = storage.prefs.getString("pref_calendar_app_name", storage.context.getString(R.string.calendar_to_launch_summary));
		Intrinsics.checkNotNull(calendarAppName);
		calendarAppPreference.setSummary(calendarAppName);
	}
}
