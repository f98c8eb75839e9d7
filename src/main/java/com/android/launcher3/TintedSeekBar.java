/*
 * SeekBar built with seekBarStyle that delegates tick-mark handling to a SeekBarTintHelper.
 * Drawable state changes and state jumps are forwarded to the helper's tick mark, and each draw
 * adds the helper's tint after the bar itself.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import projekt.launcher.R;

public class TintedSeekBar extends SeekBar {

    public final SeekBarTintHelper helper;

    public TintedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.seekBarStyle);
        TintInitializer.apply(this, getContext());

        helper = new SeekBarTintHelper(this);
        helper.init(attrs, R.attr.seekBarStyle);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarTintHelper helper = this.helper;
        Drawable tickMark = helper.tickMark;
        // Invalidates only when the tick mark is stateful and setState reports a change, so
        // unchanged states cause no redraw.
        if (tickMark != null && tickMark.isStateful()
                && tickMark.setState(helper.seekBar.getDrawableState())) {
            helper.seekBar.invalidateDrawable(tickMark);
        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable tickMark = helper.tickMark;
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super so the helper's tint lands on top of the bar.
        helper.drawTint(canvas);
    }
}
