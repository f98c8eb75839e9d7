package com.android.launcher3;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A folder and the entries in it.
 */
public class FolderInfo extends ItemInfo {
    public ArrayList<ShortcutInfo> contents = new ArrayList<>();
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
    }
}
