/*
 * Handles taps on the Smartspace in two forms. With the view constructor, onClick(View) builds an
 * intent for an event, a calendar app, the system calendar or a weather web search, and starts it
 * as a new task. With the fragment constructor, onClick(DialogInterface, int) opens this app's
 * system settings page. target holds a SmartspaceView or a Smartspace fragment, and each callback
 * casts it to the type it expects.
 */
package com.android.launcher3;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;

import projekt.launcher.App;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.views.smartspace.SmartspaceView;

/**
 * Taps on the Smartspace. On the view, kind 0 (clock, title, subtitle) opens the event that the
 * event line shows, else the calendar app picked in the settings, else the system calendar at
 * today; kind 1 (weather) searches the web for the weather. As the OK button of the dialogs
 * shown after a permission was denied for good (kind 0 location, 1 calendar), it opens this app's
 * system settings page, where the permission can still be granted.
 */
public final class SmartspaceClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;
    public final Context context;

    /**
     * The view form keeps a context, which onClick(View) needs to resolve and start the intent.
     */
    public SmartspaceClickListener(View smartspaceView, Context context, int kind) {
        this.kind = kind;
        this.target = smartspaceView;
        this.context = context;
    }

    /**
     * context stays null here. The dialog callback gets its context from the fragment instead.
     */
    public SmartspaceClickListener(Smartspace smartspace, int kind) {
        this.kind = kind;
        this.target = smartspace;
        this.context = null;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        if (kind == 0) {
            SmartspaceView smartspaceView = (SmartspaceView) target;
            // Events are read only when the view shows two lines. Otherwise the list stays empty
            // and the tap goes to a calendar app.
            ArrayList<SmartspaceCalendar.Event> events = smartspaceView.twoLines
                    ? smartspaceView.calendar.getEvents() : new ArrayList<>();
            String calendarPackage = App.Companion.getStorage().prefs.getString("pref_calendar_app", null);
            // getLaunchIntentForPackage returns null for a package with no launch activity, such
            // as one no longer installed, and the tap then falls to the system calendar.
            intent = calendarPackage == null ? null
                    : context.getPackageManager().getLaunchIntentForPackage(calendarPackage);
            // A shown event wins over the picked calendar app.
            if (!events.isEmpty()) {
                // The event line opens its event.
                intent = new Intent(Intent.ACTION_VIEW,
                        ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, events.get(0).id));
            } else if (intent == null) {
                // The calendar provider's time path, followed by the current millis, asks a
                // calendar app to open at now.
                Uri.Builder today = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
                ContentUris.appendId(today, System.currentTimeMillis());
                intent = new Intent(Intent.ACTION_VIEW, today.build());
            }
        } else {
            // Every kind other than 0 is treated as the weather tap.
            intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, "weather");
        }
        // NEW_TASK lets the start work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without a matching app ignores the tap.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the fragment form gives a Smartspace target; the view form's target would fail this
        // cast.
        Smartspace smartspace = (Smartspace) target;
        Context hostContext = smartspace.requireContext();
        // The package URI points the settings page at this app itself.
        smartspace.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", hostContext.getPackageName(), null)));
    }
}
