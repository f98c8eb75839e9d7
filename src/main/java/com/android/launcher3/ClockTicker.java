/*
 * Broadcast receiver registered in its constructor for time ticks, time changes and time zone
 * changes. Each broadcast takes one Calendar snapshot and passes it to every clock still in
 * updaters.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Calendar;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.Collections;

/**
 * The clock icons of a provider, turned to the time on each time tick (each minute) and when the
 * time or its zone changes.
 */
public class ClockTicker extends BroadcastReceiver {
    public final Context context;
    /** The clocks it turns; a clock that is no longer shown is let go. */
    public final Set<AutoUpdateClock> updaters = Collections.newSetFromMap(new WeakHashMap<>());

    public ClockTicker(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // One snapshot per broadcast, so every clock is set to the same instant.
        Calendar now = Calendar.getInstance();
        for (AutoUpdateClock clock : updaters) {
            clock.updateTime(now);
        }
    }
}
