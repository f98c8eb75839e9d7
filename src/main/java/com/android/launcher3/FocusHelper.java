/*
 * Focus listener that remembers the last focused child and asks the container to redraw. The
 * container must call draw from its own drawing so that a translucent grey rectangle appears at
 * that child's bounds.
 */
package com.android.launcher3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Shows which icon of a container has the keyboard focus: a highlight behind it.
 */
public class FocusHelper implements View.OnFocusChangeListener {
    private final View container;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View focused;

    public FocusHelper(View container) {
        this.container = container;
        paint.setColor(Color.argb(40, 128, 128, 128));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus clears the record only if it belonged to this view, so a late focus loss
        // from an older view does not erase a newer focus.
        focused = hasFocus ? v : (focused == v ? null : focused);
        container.invalidate();
    }

    public void draw(Canvas canvas) {
        if (focused != null) {
            canvas.drawRect(focused.getLeft(), focused.getTop(), focused.getRight(), focused.getBottom(), paint);
        }
    }

    /** The highlight of a row of icons (the drawer's predictions). */
    public static class RowFocusHelper extends FocusHelper {
        public RowFocusHelper(View row) {
            super(row);
        }
    }
}
