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
}
