/*
 * Static helpers that act on the launcher's workspace view. One closes open folders and redraws
 * every folder icon inside the workspace; the other shows or hides it. Neither touches the
 * workspace while it is null.
 */
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.folder.FolderIcon;

import projekt.launcher.ProjektLauncher;

/**
 * Shows and hides parts of the launcher's workspace.
 */
public final class LauncherHelper {

    private LauncherHelper() {
    }

    /** Closes an open folder (animated or not) and redraws the folder icons on the workspace. */
    public static void updateFolderViews(ProjektLauncher launcher, boolean animate) {
        AbstractFloatingView.closeOpenViews(launcher, animate, AbstractFloatingView.TYPE_FOLDER);
        if (launcher.workspace != null) {
            invalidateFolderIcons(launcher.workspace);
        }
    }

    /** Shows or hides the workspace. */
    public static void setWorkspaceVisible(ProjektLauncher launcher, boolean visible) {
        if (launcher.workspace != null) {
            // INVISIBLE keeps the workspace's layout space, unlike GONE, so hiding it does not
            // shift other views.
            launcher.workspace.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private static void invalidateFolderIcons(ViewGroup group) {
        // Walks the view tree depth first. A FolderIcon is invalidated and not searched further;
        // other groups are recursed into.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof FolderIcon) {
                child.invalidate();
            } else if (child instanceof ViewGroup) {
                invalidateFolderIcons((ViewGroup) child);
            }
        }
    }
}
