// Stand-in for the device's calendar provider (authority com.android.calendar), which Robolectric does not have: the
// calendars and events that a run inserts, kept in an in-memory SQLite database, and the event instances of a time
// range, queried with the caller's columns, selection and sort. A run registers it with
// Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY).
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.List;

public class CalendarProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT,"
                + " visible INTEGER NOT NULL DEFAULT 1)");
        db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT,"
                + " dtstart INTEGER, dtend INTEGER)");
        // One instance per event: the events here do not repeat.
        db.execSQL("CREATE VIEW Instances AS SELECT Events._id AS _id, Events._id AS event_id, title,"
                + " dtstart AS begin, dtend AS end, calendar_id, calendar_displayName, visible"
                + " FROM Events JOIN Calendars ON calendar_id = Calendars._id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if (!"instances".equals(path.get(0))) {
            return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        }
        // instances/when/<begin>/<end>: the instances that overlap the range
        String range = "begin < ? AND end > ?";
        String[] args = {String.valueOf(Long.parseLong(path.get(3))), String.valueOf(Long.parseLong(path.get(2)))};
        if (selection != null) {
            range += " AND (" + selection + ")";
            if (selectionArgs != null) {
                String[] all = new String[2 + selectionArgs.length];
                System.arraycopy(args, 0, all, 0, 2);
                System.arraycopy(selectionArgs, 0, all, 2, selectionArgs.length);
                args = all;
            }
        }
        return db.query("Instances", projection, range, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The values go in as given, while the device's provider first checks an event's values,
        // such as its start time, time zone and calendar, and turns incomplete ones away.
        long id = db.insert(table(uri), null, values);
        // Tells listeners that the calendar changed, as the device's provider does.
        getContext().sendBroadcast(new Intent(Intent.ACTION_PROVIDER_CHANGED, CalendarContract.CONTENT_URI));
        return ContentUris.withAppendedId(uri, id);
    }

    private static String table(Uri uri) {
        switch (uri.getPathSegments().get(0)) {
            case "calendars":
                return "Calendars";
            case "events":
                return "Events";
            default:
                // Only the calendars and events URIs are known here, while the device's provider
                // also serves attendees, reminders and its other tables.
                throw new IllegalArgumentException("Unknown calendar URI " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // This throws on every call, unlike the device's provider, which updates and deletes
        // calendars and events.
        throw new UnsupportedOperationException("The stand-in calendar is only inserted into and queried");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The stand-in calendar is only inserted into and queried");
    }

    @Override
    public String getType(Uri uri) {
        // This gives null for every URI, while the device's provider names a MIME type for its
        // calendar URIs.
        return null;
    }
}
