package projekt.launcher.views.smartspace;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.icu.text.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows today's date, formatted for the user's locale, and keeps it current while it is visible.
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
        if (isVisible && !receiverRegistered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            getContext().registerReceiver(timeChangeReceiver, filter);
            receiverRegistered = true;
            updateDate();
        } else if (!isVisible && receiverRegistered) {
            getContext().unregisterReceiver(timeChangeReceiver);
            receiverRegistered = false;
        }
    }

    private void updateDate() {
        DateFormat format = DateFormat.getInstanceForSkeleton("EEEMMMd", Locale.getDefault());
        setText(format.format(System.currentTimeMillis()));
    }
}
