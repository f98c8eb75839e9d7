/*
 * Handles clicks for several preference dialogs in one listener class: each constructor overload
 * stores a mode number and three untyped objects, and onClick casts those objects back by mode.
 * Mode 0 opens a Play Store page, mode 1 saves a chosen app's package under a preference key, mode
 * 2 starts a shortcut-creation picker, mode 3 saves the weather location choice, and mode 4 saves
 * the calendar app. Modes 1, 2 and 4 use the clicked index to pick an entry from the adapter's
 * list, while modes 0 and 3 ignore it. Most preference writes use commit, so they finish before
 * the dialog flow moves on.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import kotlin.Pair;
import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.fragments.layout.widgets.Smartspace;

public final class PreferenceDialogClickListener implements DialogInterface.OnClickListener {

	// Chosen by the constructor; selects which dialog's click handling runs.
	public final int mode;
	/**
	 * The runtime types of owner, source and argument depend on mode, and each onClick branch
	 * casts them back to the types its constructor accepted.
	 */
	public final Object owner;
	public final Object source;
	public final Object argument;

	public PreferenceDialogClickListener(AppChooserAdapter owner, Smartspace source, Preference argument) {
		this.mode = 4;
		this.owner = owner;
		this.source = source;
		this.argument = argument;
	}
	
	public PreferenceDialogClickListener(WeatherDialogBinding owner, Smartspace source, Preference argument) {
		this.mode = 3;
		this.owner = owner;
		this.source = source;
		this.argument = argument;
	}
	
	public PreferenceDialogClickListener(AppChooserAdapter owner, ListPreference source, String argument) {
		this.mode = 1;
		this.owner = owner;
		this.source = source;
		this.argument = argument;
	}
	
	public PreferenceDialogClickListener(ShortcutPickerHolder owner, GesturesFragment source, ListPreference argument) {
		this.mode = 2;
		this.owner = owner;
		this.source = source;
		this.argument = argument;
	}
	
	public PreferenceDialogClickListener(View view, ProjektLauncher receiver, String key) {
		this.mode = 0;
		this.owner = view;
		this.source = receiver;
		this.argument = key;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int index) {
		// Mode 4 has no case label, so it is handled by the default branch, which also catches any
		// other value.
		switch (mode) {
				default:
					Smartspace owner4 = (Smartspace) this.source;
					AppChooserAdapter adapter4 = (AppChooserAdapter) this.owner;
					int DEFAULT_FLAGS4 = Smartspace.DEFAULT_FLAGS;
					Preference preference4 = (Preference) this.argument;
					// The clicked row position is used directly as an index into the adapter's app
					// list.
					final LauncherActivityInfo app4 = adapter4.apps.get(index);
					final String appName4;
					String pkg4 = null;
					if (app4 != null) {
						ApplicationInfo applicationInfo4 = app4.getApplicationInfo();
						if (applicationInfo4 != null) {
							pkg4 = applicationInfo4.packageName;
						}
					}
					// If no package could be read, null is stored as the app, and
					// SharedPreferences treats a null string as removing the key. The stored name
					// becomes the fallback summary text.
					if (pkg4 == null) {
						appName4 = owner4.getString(R.string.calendar_to_launch_summary);
					} else {
						appName4 = app4.getLabel().toString();
					}
					App.Companion.getStorage().prefs.edit().putString("pref_calendar_app", pkg4).commit();
					App.Companion.getStorage().prefs.edit().putString("pref_calendar_app_name", appName4).commit();

					// The preference and the chosen name go to a DispatchingRunnable posted on the
					// fragment's activity UI thread.
					owner4.requireActivity().runOnUiThread(new DispatchingRunnable(preference4, appName4));
					return;
				case 0:
					ProjektLauncher receiver0 = (ProjektLauncher) this.source;
					View view0 = (View) this.owner;
					// Mode 0 ignores the clicked index and passes the stored key straight through.
					ClickActions.openInPlayStore(view0, receiver0, (String) this.argument);
					return;
				case 1:
					ListPreference preference1 = (ListPreference) this.source;
					AppChooserAdapter adapter1 = (AppChooserAdapter) this.owner;
					final LauncherActivityInfo app1 = adapter1.apps.get(index);
					if (app1 != null) {
						final String packageName = app1.getApplicationInfo().packageName;
						// Here argument is the preference key that receives the package name.
						App.getDefaultPrefs().edit().putString((String) this.argument, packageName).commit();

						// ListPreference reports a change only when the value differs. Passing
						// through an empty value makes the switch to custom_app register as a
						// change even when it was already selected.
						preference1.setValue("");
						preference1.setValue("custom_app");
					}
					return;
				case 2:
					GesturesFragment receiver2 = (GesturesFragment) this.source;
					ListPreference preference2 = (ListPreference) this.argument;
					ShortcutPickerHolder adapter2 = (ShortcutPickerHolder) this.owner;
					final ResolveInfo resolveInfo = adapter2.shortcuts.get(index);
					final Intent shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
					// The intent targets the chosen activity explicitly by its package and class
					// name.
					shortcutIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
			
					// The list preference and the intent travel together as the single launch
					// input.
					final Pair option = new Pair(preference2, shortcutIntent);
					receiver2.shortcutPickerLauncher.launch(option, null);
					return;
				case 3:
					Smartspace owner3 = (Smartspace) this.source;
					WeatherDialogBinding binding3 = (WeatherDialogBinding) this.owner;
					int DEFAULT_FLAGS3 = Smartspace.DEFAULT_FLAGS;
					Preference preference3 = (Preference) this.argument;
					// The auto radio button decides the mode. The typed city is still saved below,
					// even when auto is chosen.
					boolean autoSelected3 = ((RadioButton) binding3.radioAuto).isChecked();
					App.Companion.getStorage().prefs.edit().putBoolean("pref_weather_location_auto", autoSelected3).commit();
					App.Companion.getStorage().prefs.edit().putString("pref_weather_owm_location", ((EditText) binding3.manualCityName).getText().toString()).commit();
					final String locationSelected3;
	
					// The summary shows the localized auto label, or the city as typed.
					if (autoSelected3) {
						locationSelected3 = owner3.getString(R.string.smartspace_weather_location_auto);
					} else {
						locationSelected3 = ((EditText) binding3.manualCityName).getText().toString();
					}
	
					preference3.setSummary(locationSelected3);
					return;
		}
	}
	
}
