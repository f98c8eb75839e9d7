/*
 * Holds a view's background tint list and applies it to whatever background is set.
 * loadFromAttributes reads the tint once from the styled attributes and applies it. The owning
 * view must call onSetBackgroundDrawable or onSetBackgroundResource when its background is
 * replaced. Those calls drop the tint, so applyBackgroundTint does nothing afterwards.
 */
package com.android.launcher3;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import projekt.launcher.R;

/**
 * Tints the background of a BackgroundTintToggleButton with the backgroundTint of its attributes or
 * style; a background set later by the app keeps no tint of its own.
 */
public final class BackgroundTintHelper {

    public final View view;

    /** The tint from the attributes, or null for none. */
    public ColorStateList tint;

    public BackgroundTintHelper(View view) {
        this.view = view;
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        tint = a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint);
        // The TypedArray is recycled after reading; the ColorStateList taken from it stays valid.
        a.recycle();
        applyBackgroundTint();
    }

    /** Tints the background as it is now, in the view's state. */
    public void applyBackgroundTint() {
        Drawable background = view.getBackground();
        if (background != null && tint != null) {
            background.setTintList(tint);
        }
    }

    public void onSetBackgroundDrawable() {
        tint = null;
    }

    public void onSetBackgroundResource(int resId) {
        tint = null;
    }
}
