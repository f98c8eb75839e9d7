/*
 * Reads the device calendars through the CalendarContract provider, after checking READ_CALENDAR.
 * getEventIds lists the visible calendars' display names. getEvents reads today's instances and
 * filters them by the stored picked names, so both methods key calendars by display name. getTitle
 * and getNextEventText are built on getEvents and query again on every call. Every method returns
 * an empty result or null when the permission is missing or the provider gives no cursor.
 */
package com.android.launcher3;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import projekt.launcher.App;

/**
 * Reads the device calendars for the Smartspace: the calendars the user can pick from, and the
 * events of the picked calendars that have not ended yet and begin before the end of today.
 * Without the calendar permission there are no calendars and no events.
 */
public final class SmartspaceCalendar {
    public final Context context;

    public SmartspaceCalendar(Context context) {
        this.context = context;
    }

    /**
     * One calendar event, with the formats its start and end times are shown in.
     */
    public static final class Event {
        public final long id;
        public final String title;
        public final Date startTime;
        public final Date endTime;
        public final Context context;
        /**
         * Built with the locale set when the event is made: 14:05 is shown as 14:05 in the 24-hour
         * form and 2:05 PM in the 12-hour form.
         */
        public final SimpleDateFormat timeFormat24 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        public final SimpleDateFormat timeFormat12 = new SimpleDateFormat("h:mm a", Locale.getDefault());

        public Event(Context context, long id, String title, Date startTime, Date endTime) {
            this.context = context;
            this.id = id;
            this.title = title;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    private boolean canRead() {
        // Checked on every call, so a permission granted or revoked later takes effect at the next
        // read.
        return ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The display names of the visible calendars; these are what the events picker lists and
     * stores under "pref_calendar_events_values".
     */
    public HashSet<String> getEventIds() {
        HashSet<String> names = new HashSet<>();
        if (!canRead()) {
            return names;
        }
        // Only visible calendars are asked for. Two calendars sharing a display name become one
        // entry in the set, and picking it covers both.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars.CALENDAR_DISPLAY_NAME},
                CalendarContract.Calendars.VISIBLE + " = 1", null, null);
        if (cursor == null) {
            return names;
        }
        // The finally block closes the cursor even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (name != null) {
                    names.add(name);
                }
            }
        } finally {
            cursor.close();
        }
        return names;
    }

    /**
     * Events that have not ended and begin before midnight, earliest first. When the user has
     * picked calendars only theirs count, else every visible calendar's.
     */
    public ArrayList<Event> getEvents() {
        ArrayList<Event> events = new ArrayList<>();
        if (!canRead()) {
            return events;
        }
        long now = System.currentTimeMillis();
        // Moves to the next midnight: at 15:30, the time becomes 00:00 of the same day and is then
        // pushed one day forward.
        Calendar endOfDay = Calendar.getInstance();
        endOfDay.setTimeInMillis(now);
        endOfDay.set(Calendar.HOUR_OF_DAY, 0);
        endOfDay.set(Calendar.MINUTE, 0);
        endOfDay.set(Calendar.SECOND, 0);
        endOfDay.set(Calendar.MILLISECOND, 0);
        endOfDay.add(Calendar.DAY_OF_YEAR, 1);

        // The Instances URI takes the start and end of the range as two path segments. Instances
        // overlapping that range are returned, which includes events that began before now.
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, endOfDay.getTimeInMillis());
        // An empty set means no calendar was picked, which the loop below treats as all calendars.
        Set<String> picked = App.Companion.getStorage().prefs.getStringSet("pref_calendar_events_values", new HashSet<>());

        Cursor cursor = context.getContentResolver().query(uri.build(),
                new String[]{CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN,
                        CalendarContract.Instances.END, CalendarContract.Instances.CALENDAR_DISPLAY_NAME,
                        CalendarContract.Instances.EVENT_ID},
                CalendarContract.Instances.VISIBLE + " = 1", null,
                CalendarContract.Instances.BEGIN + " ASC");
        if (cursor == null) {
            return events;
        }
        try {
            while (cursor.moveToNext()) {
                long end = cursor.getLong(2);
                // An instance whose end equals now counts as ended. Picked calendars are matched
                // by display name, the same strings getEventIds offers.
                if (end <= now || (!picked.isEmpty() && !picked.contains(cursor.getString(3)))) {
                    continue;
                }
                // Column indices follow the projection: 0 title, 1 begin, 2 end, 3 calendar name,
                // 4 event id.
                events.add(new Event(context, cursor.getLong(4), cursor.getString(0), new Date(cursor.getLong(1)), new Date(end)));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * The title of the next event, or null when there is none.
     */
    public String getTitle() {
        // Runs a full provider query on each call. The first event is the earliest, because of the
        // BEGIN ASC order.
        ArrayList<Event> events = getEvents();
        return events.isEmpty() ? null : events.get(0).title;
    }

    /**
     * The text of the event line: the next event's title, or null when there is none.
     */
    public String getNextEventText() {
        // Same result as getTitle.
        return getTitle();
    }
}
