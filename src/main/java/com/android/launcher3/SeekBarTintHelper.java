/*
 * Loads the tick drawable once through init, keeping it in tickMark, and draws it through drawTint
 * whenever the bar draws; until init has run, drawTint draws nothing.
 */
package com.android.launcher3;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import projekt.launcher.R;

/**
 * The tick marks of a TintedSeekBar: the tickMark drawable of the bar's attributes or style, in the
 * tickMarkTint colour they give, drawn at each step of the bar.
 */
public final class SeekBarTintHelper {

    public final SeekBar seekBar;

    /** The tick mark, or null when the bar has none. */
    public Drawable tickMark;

    public SeekBarTintHelper(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    /** Reads the tick mark and its tint from the attributes and the style. */
    public void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = seekBar.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        Drawable drawable = a.getDrawable(R.styleable.AppCompatSeekBar_tickMark);
        if (drawable != null) {
            // mutate gives this bar its own drawable state, so tinting it leaves other users of
            // the same resource untouched.
            drawable = drawable.mutate();
            ColorStateList tint = a.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            if (tint != null) {
                drawable.setTintList(tint);
            }
            // With the bar as callback, the drawable's invalidations redraw the bar.
            drawable.setCallback(seekBar);
            drawable.setLayoutDirection(seekBar.getLayoutDirection());
            if (drawable.isStateful()) {
                drawable.setState(seekBar.getDrawableState());
            }
        }
        // Recycled only after every attribute has been read from it.
        a.recycle();
        tickMark = drawable;
        seekBar.invalidate();
    }

    /** Draws the tick mark at each step between the bar's least and greatest value. */
    public void drawTint(Canvas canvas) {
        // steps counts intervals, not marks: a bar from 0 to 4 has 4 steps and draws 5 ticks.
        int steps = seekBar.getMax() - seekBar.getMin();
        // One step would give only the two end marks, so nothing is drawn then.
        if (tickMark == null || steps <= 1) {
            return;
        }
        // A drawable without an intrinsic size (-1) is drawn 2 px wide and tall, centred on the
        // origin.
        int halfWidth = Math.max(tickMark.getIntrinsicWidth(), 2) / 2;
        int halfHeight = Math.max(tickMark.getIntrinsicHeight(), 2) / 2;
        tickMark.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        // The padded track is split evenly: 500 px over 4 steps places a tick every 125 px.
        float spacing = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float) steps;
        int count = canvas.save();
        canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2f);
        for (int i = 0; i <= steps; i++) {
            tickMark.draw(canvas);
            canvas.translate(spacing, 0);
        }
        canvas.restoreToCount(count);
    }
}
