/*
 * Updates a smartspace view's title with the next calendar event text whenever a broadcast
 * arrives. It does so only while the view is active and its calendar reports at least one event.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.views.smartspace.SmartspaceView;

public final class SmartspaceUpdateReceiver extends BroadcastReceiver {
    public final SmartspaceView view;

    public SmartspaceUpdateReceiver(SmartspaceView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        if (this.view.active) {
            SmartspaceCalendar smartspaceCalendar = this.view.calendar;
            // A view without a calendar throws NullPointerException here, and the update is
            // abandoned.
            Objects.requireNonNull(smartspaceCalendar);
            boolean hasEvents = false;
            // Any exception while reading events is swallowed and treated as having no events,
            // which leaves the title unchanged.
            try {
                if (((ArrayList) smartspaceCalendar.getEvents()).size() >= 1) {
                    hasEvents = true;
                }
            } catch (Exception ignored) {
            }
            if (hasEvents) {
                SmartspaceView smartspaceView = this.view;
                TextView textView = smartspaceView.titleText;
                // The title view may be null, in which case nothing is updated.
                if (textView != null) {
                    textView.setText(smartspaceView.calendar.getNextEventText());
                }
            }
        }
    }
}
