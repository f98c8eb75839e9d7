/*
 * Holds a layered clock icon, the layer indexes of its hands, and the time its artwork shows by
 * default. setTime turns a calendar time into seconds elapsed since that default for each hand and
 * sets each hand layer's level. copy gives an independent drawable, so several views can show
 * clocks that turn separately.
 */
package com.android.launcher3;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import java.util.Calendar;

/**
 * A clock icon made of layers, three of which are its hands (hour, minute, second; -1 for a hand
 * it lacks). A hand is a drawable whose level turns it (a RotateDrawable); at level 0 it shows the
 * icon's default time, and a full turn is level 10000.
 */
public class ClockLayers {
    public Drawable drawable;
    public int hourIndex = -1;
    public int minuteIndex = -1;
    public int secondIndex = -1;
    public int defaultHour;
    public int defaultMinute;
    public int defaultSecond;
    /** How much the icon is scaled to the size of the launcher's icons. */
    public float iconScale = 1f;

    /** The icon as layers, or null when it is not layered. */
    public LayerDrawable getLayerDrawable() {
        return drawable instanceof LayerDrawable ? (LayerDrawable) drawable : null;
    }

    /** A clock of its own, on a copy of the icon, that turns its hands apart from this one. */
    public ClockLayers copy() {
        ClockLayers copy = new ClockLayers();
        // newDrawable().mutate() gives the copy state of its own, so its hand levels do not move
        // the original's; without a constant state, the same drawable is shared.
        copy.drawable = drawable == null || drawable.getConstantState() == null ? drawable
                : drawable.getConstantState().newDrawable().mutate();
        copy.hourIndex = hourIndex;
        copy.minuteIndex = minuteIndex;
        copy.secondIndex = secondIndex;
        copy.defaultHour = defaultHour;
        copy.defaultMinute = defaultMinute;
        copy.defaultSecond = defaultSecond;
        copy.iconScale = iconScale;
        return copy;
    }

    /** Turns the hands to the time; true when a hand moved. */
    public boolean setTime(Calendar time) {
        int seconds = time.get(Calendar.SECOND);
        // The minute count includes seconds and the hour count includes both, so the hands creep
        // between marks. For example, 3:20:30 gives 30, 1230 and 12030.
        int minutes = time.get(Calendar.MINUTE) * 60 + seconds;
        // Calendar.HOUR runs 0 to 11, matching the 12-hour turn below.
        int hours = time.get(Calendar.HOUR) * 3600 + minutes;
        boolean hour = setHand(hourIndex, hours - defaultHour * 3600 - defaultMinute * 60, 12 * 3600);
        boolean minute = setHand(minuteIndex, minutes - defaultMinute * 60 - defaultSecond, 3600);
        boolean second = setHand(secondIndex, seconds - defaultSecond, 60);
        // All three setHand calls have already run before the OR, so every hand is set even when
        // an earlier one moved.
        return hour || minute || second;
    }

    private boolean setHand(int index, int elapsed, int turn) {
        LayerDrawable layers = getLayerDrawable();
        if (layers == null || index < 0) {
            return false;
        }
        // The double modulo keeps negative elapsed times in range: elapsed -30 with a turn of 60
        // gives 30, so level 5000, half a turn.
        int level = (int) ((((elapsed % turn) + turn) % turn) * 10000L / turn);
        // setLevel returns true only when the level changed, which becomes the moved result.
        return layers.getDrawable(index).setLevel(level);
    }
}
