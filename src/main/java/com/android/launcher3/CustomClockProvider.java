/*
 * Extends ClockTicker for clocks that an icon pack describes. ClockInfo holds, for each clock,
 * which layers are its hands and the time the unturned icon shows.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * The clock icons that the icon pack describes (its clock entries), turned on each time tick.
 */
public class CustomClockProvider extends ClockTicker {

    /** An icon pack's clock: the layers of its hands and the time its icon shows. */
    public static class ClockInfo {
        /**
         * Each layer index stays -1 until one is set.
         */
        public int hourIndex = -1;
        public int minuteIndex = -1;
        public int secondIndex = -1;
        public int defaultHour;
        public int defaultMinute;
        public int defaultSecond;
    }

    public CustomClockProvider(Context context) {
        super(context);
    }
}
