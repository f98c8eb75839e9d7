/*
 * Listens for preference changes and, for the keys the Smartspace shows, rebinds the view and
 * updates its calendar.
 */
package com.android.launcher3;

import android.content.SharedPreferences;

import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Rebuilds the Smartspace when a setting that it shows changes: events, weather and its location
 * and unit, the colour, the font, and whether the clock line shows the date and the time.
 */
public final class PrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SmartspaceView view;

    public PrefsListener(SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key has no name to match, so the view is left as it is.
        if (key == null) {
            return;
        }
        switch (key) {
            case "pref_smartspace_show_events":
            case "pref_calendar_events_values":
            case "pref_smartspace_show_weather":
            case "pref_weather_owm_location":
            case "pref_weather_location_auto":
            case "pref_temperature_unit":
            case "pref_smartspace_color_toggle":
            case "pref_smartspace_color":
            case "smartspace_font_id":
            case "pref_smartspace_show_date":
            case "pref_smartspace_show_time":
                // Views are bound before the calendar is updated; each listed key causes both
                // steps, so several changes in a row rebuild several times.
                view.bindViews();
                view.updateCalendar();
                break;
            // Any key not listed changes nothing.
            default:
                break;
        }
    }
}
