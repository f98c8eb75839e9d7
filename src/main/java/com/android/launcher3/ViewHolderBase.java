/*
 * Base row holder that sends a click on the whole row view to the subclass's onItemClick.
 */
package com.android.launcher3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row that shows an item and takes taps on it. */
public abstract class ViewHolderBase extends RecyclerView.ViewHolder {
    public ViewHolderBase(View view) {
        super(view);
        // The boolean that onItemClick returns is dropped here, and setting the listener also
        // makes the row clickable. The subclass method runs only on a tap, never during
        // construction.
        view.setOnClickListener(v -> onItemClick());
    }

    /** The item the row shows. */
    public abstract AdapterItem getItem();

    /** The row was tapped; returns whether the tap was taken. */
    public abstract boolean onItemClick();
}
