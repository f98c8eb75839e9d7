/*
 * Folder model that keeps its entries in insertion order and pushes every change to the registered
 * FolderListener objects. add re-parents an entry by setting its container to the folder's id,
 * appends it, and then notifies the listeners in two rounds: first each learns the new entry and
 * its index, then each learns that the contents changed. setTitle also notifies the listeners
 * after the base class has stored the title.
 */
package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder and the entries in it.
 */
public class FolderInfo extends ItemInfo {
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();
    /** Set for a masked folder: a tap starts the app in maskInfo instead of opening the folder. */
    public boolean isMask;
    /** The app a masked folder starts. */
    public AppShortcutInfo maskInfo;
    /** Told of changes to the folder; left out of the stored form (see LauncherUtils.createGson). */
    public ArrayList<FolderListener> listeners = new ArrayList<>();
    /** A custom icon chosen for the folder, or null to draw the folder's own preview. */
    public transient Bitmap folderIcon;

    public void setFolderIcon(Bitmap folderIcon) {
        this.folderIcon = folderIcon;
    }

    /**
     * Adds the entry at the end of the folder. animate asks a folder shown on screen to animate
     * the new entry in; this model holds no view, so it only records the entry.
     */
    public void add(ShortcutInfo item, boolean animate) {
        item.container = id;
        contents.add(item);
        for (FolderListener listener : listeners) {
            // The index is that of the entry just appended: with two entries already present, the
            // new one is reported at 2.
            listener.onItemAdded(item, contents.size() - 1);
        }
        // A separate loop ensures every listener has seen onItemAdded before any of them gets
        // onContentsChanged.
        for (FolderListener listener : listeners) {
            listener.onContentsChanged(animate);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        for (FolderListener listener : listeners) {
            listener.onTitleChanged(title);
        }
    }

    public void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    /** Told when entries of the folder, its contents as a whole, its info or its title change. */
    public interface FolderListener {
        void onItemAdded(ShortcutInfo item, int index);

        void onItemRemoved(ShortcutInfo item);

        void onInfoChanged();

        /** The contents changed; animate asks a folder on screen to animate the change. */
        void onContentsChanged(boolean animate);

        void onTitleChanged(CharSequence title);
    }
}
