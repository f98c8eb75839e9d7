/*
 * Holds an adapter and a list position. When run, it removes the backup at that position from the
 * adapter's list and has the adapter redraw all rows.
 */
package com.android.launcher3;

import projekt.launcher.activities.backupreset.BackupResetActivity;

/**
 * Drops the backup entry at position from the backup list and refreshes the list, so an entry that
 * could not be bound is no longer shown. Runs on the UI thread, where the adapter's list is read.
 */
public final class ItemRunnable implements Runnable {
    public final BackupResetActivity.BackupListAdapter adapter;
    /**
     * The position is taken when the runnable is made, so a change to the list before run shifts
     * which backup it removes.
     */
    public final int position;

    public ItemRunnable(BackupResetActivity.BackupListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        adapter.getBackups().remove(position);
        // The entry is removed first so the refresh no longer shows it.
        adapter.notifyDataSetChanged();
    }
}
