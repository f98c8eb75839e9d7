/*
 * Confirms or cancels a swipe-to-remove on a drawer folder row. The choice fixed when the listener
 * was made decides the action, not the which argument. The row's adapter and position are read at
 * click time from the view holder, and the adapter's fragment owns the folder list that is
 * changed, saved and reloaded.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;

/**
 * Buttons of the dialog that confirms removing a swiped drawer folder. Choice 0 (yes) removes and
 * saves the folder; choice 1 (no) puts the swiped row back.
 */
public final class SwipeConfirmListener implements DialogInterface.OnClickListener {
    public final RecyclerView.ViewHolder viewHolder;
    public final int choice;

    /**
     * The swipe callback is accepted but not stored; the row's adapter is reached through the
     * view holder.
     */
    public SwipeConfirmListener(ItemTouchHelper.Callback callback, RecyclerView.ViewHolder viewHolder, int choice) {
        this.viewHolder = viewHolder;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DrawerFolderFragment.FolderAdapter adapter = (DrawerFolderFragment.FolderAdapter) viewHolder.getBindingAdapter();
        int position = viewHolder.getBindingAdapterPosition();
        // A detached holder has no adapter and a removed row has NO_POSITION; either way the click
        // does nothing.
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any choice other than 0 acts as no.
        if (choice == 0) {
            DrawerFolderFragment fragment = adapter.fragment;
            // The list entry is removed before notifyItemRemoved, so the adapter's count already
            // matches when RecyclerView asks for it.
            fragment.folders.remove(position);
            adapter.notifyItemRemoved(position);
            // With null, saveFolder writes the list as it now is, without the removed folder.
            fragment.saveFolder(null);
            fragment.refreshFolders();
        } else {
            // Rebinding the row redraws it in place, undoing the swipe that moved it aside.
            adapter.notifyItemChanged(position);
        }
    }
}
