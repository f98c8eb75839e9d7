/*
 * Starts a drag of the row as soon as its handle is pressed, without waiting for a long press.
 */
package com.android.launcher3;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** A touch on a tab row's handle starts dragging the row. */
public final class TabTouchListener implements View.OnTouchListener {
    public final ItemTouchHelper helper;
    public final RecyclerView.ViewHolder holder;

    public TabTouchListener(ItemTouchHelper helper, RecyclerView.ViewHolder holder) {
        this.helper = helper;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            helper.startDrag(holder);
            // Consuming the down event makes the handle receive the rest of the gesture; other
            // actions are left unconsumed.
            return true;
        }
        return false;
    }
}
