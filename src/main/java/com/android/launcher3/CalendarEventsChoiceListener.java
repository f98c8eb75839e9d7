/*
 * Multi-choice dialog listener that maps each tick to the calendar name at that position and
 * stores the whole selection after every click, so the preference always matches the dialog.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import java.util.LinkedHashSet;
import java.util.Set;

import projekt.launcher.App;

/**
 * Keeps the set of calendars picked in the Smartspace events dialog: each tick adds or removes
 * that calendar's name and stores the set under "pref_calendar_events_values".
 */
public final class CalendarEventsChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final Set<String> selected;
    public final String[] calendars;

    public CalendarEventsChoiceListener(Set<String> selected, String[] calendars) {
        this.selected = selected;
        this.calendars = calendars;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked) {
            // which indexes calendars, so the array must list the calendars in the dialog's item
            // order. Because selected is a Set, a repeated add or the removal of an absent name
            // changes nothing.
            selected.add(calendars[which]);
        } else {
            selected.remove(calendars[which]);
        }
        // A copy is stored, since a set read from the preferences must not be written back as is.
        App.Companion.getStorage().prefs.edit()
                .putStringSet("pref_calendar_events_values", new LinkedHashSet<>(selected)).apply();
    }
}
