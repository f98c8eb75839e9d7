/*
 * Formats the current time with an ICU skeleton built from two Smartspace switches, and reformats
 * it on every time broadcast while the view is visible. The receiver is registered and
 * unregistered only from onVisibilityAggregated, and receiverRegistered keeps the two calls
 * paired.
 */
package projekt.launcher.views.smartspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.icu.text.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

import projekt.launcher.App;

/**
 * Shows today's date and the time, as the Smartspace settings choose, formatted for the user's locale, and keeps them
 * current while visible.
 */
public class IcuDateTextView extends TextView {

    private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDate();
        }
    };

    private boolean receiverRegistered;

    public IcuDateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the time while visible; stops listening while hidden. */
    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // The flag prevents a second registration on repeated visible calls, and an unregister of
        // a receiver that is not registered, which would throw. Time ticks reach only receivers
        // registered at runtime like this one.
        if (isVisible && !receiverRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            getContext().registerReceiver(timeChangeReceiver, filter);
            receiverRegistered = true;
            // Formats at once, since the text may have gone stale while the view was hidden.
            updateDate();
        } else if (!isVisible && receiverRegistered) {
            getContext().unregisterReceiver(timeChangeReceiver);
            receiverRegistered = false;
        }
    }

    /** The date, the time or both, as the settings' switches say; the date when both are off. */
    private void updateDate() {
        SharedPreferences prefs = App.Companion.getStorage().prefs;
        boolean showTime = prefs.getBoolean("pref_smartspace_show_time", true);
        // Date and time give "EEEMMMdjm", time alone gives "jm", and date alone gives "EEEMMMd".
        // The j picks the locale's 12 or 24 hour clock.
        String skeleton = (prefs.getBoolean("pref_smartspace_show_date", true) || !showTime ? "EEEMMMd" : "")
                + (showTime ? "jm" : "");
        DateFormat format = DateFormat.getInstanceForSkeleton(skeleton, Locale.getDefault());
        setText(format.format(System.currentTimeMillis()));
    }
}
