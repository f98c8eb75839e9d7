/*
 * Holds the drawable tint read once from the view's attributes and reapplies it to the view's
 * compound drawables on request. loadFromAttributes must run first, since applyDrawableTints does
 * nothing while no tint is loaded. When the drawables are replaced, applyDrawableTints must be
 * called again to tint the new ones.
 */
package com.android.launcher3;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import projekt.launcher.R;

/** Tints the compound drawables of a BackgroundTintToggleButton with the drawableTint of its attributes or style. */
public final class TextHelper {

    public final TextView view;

    /** The tint from the attributes, or null for none. */
    public ColorStateList drawableTint;

    public TextHelper(TextView view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr lets the tint come from a theme style when the layout omits it; no default
        // style resource is used.
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        drawableTint = a.getColorStateList(R.styleable.AppCompatTextView_drawableTint);
        // Recycled once the tint is copied out, since the array must not be read after recycle.
        a.recycle();
        applyDrawableTints();
    }

    /** Tints the compound drawables as they are now, in the view's state. */
    public void applyDrawableTints() {
        if (drawableTint == null) {
            return;
        }
        // The relative array has start, top, end and bottom slots, with null for sides that have
        // no drawable.
        for (Drawable drawable : view.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setTintList(drawableTint);
            }
        }
    }
}
