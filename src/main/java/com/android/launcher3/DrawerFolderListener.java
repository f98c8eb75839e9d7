/*
 * Works on a DrawerFolderFragment's state: it reads and clears the fragment's folderInfo, saves
 * and reloads its folders, refreshes its adapter, and passes system bar insets to applyInsets. The
 * fragment must set folderInfo before the selection screen opens, because the result is applied to
 * whatever folder is held there when it arrives.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentResultListener;

import java.util.List;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Callbacks of the drawer folders screen, the folder counterpart of DrawerTabListener: the result
 * of the app selection screen fills the folder being edited, and window insets pad the list and
 * the create button. The int passed with the fragment tells the two uses apart (0 result, 1
 * insets); each use calls only its own method, so it is not stored.
 */
public final class DrawerFolderListener implements FragmentResultListener, OnApplyWindowInsetsListener {
    public final DrawerFolderFragment fragment;

    public DrawerFolderListener(DrawerFolderFragment fragment, int kind) {
        this.fragment = fragment;
    }

    /**
     * Replaces the contents of the folder chosen before the selection screen opened with the
     * selected apps, in installed-app order, and saves it. Without such a folder or a selection
     * nothing changes.
     */
    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        DrawerFolderInfo folder = fragment.folderInfo;
        // The result's ComponentName list is read under the "selected_items" key; a result without
        // it leaves the folder untouched.
        List<ComponentName> selectedItems = result.getParcelableArrayList("selected_items");
        if (folder != null && selectedItems != null) {
            // The old contents are dropped before the rebuild, so apps left out of the selection
            // leave the folder.
            folder.contents.clear();
            for (LauncherActivityInfo activityInfo
                    : LauncherUtils.getLauncherActivitiesExcludingSelf(fragment.requireContext())) {
                ComponentName componentName = activityInfo.getComponentName();
                // contains is a linear search, so this loop costs installed apps times selected
                // apps.
                if (selectedItems.contains(componentName)) {
                    ShortcutInfo shortcut = new ShortcutInfo();
                    shortcut.title = activityInfo.getLabel();
                    shortcut.intent = AppShortcutInfo.createIntent(componentName);
                    shortcut.user = activityInfo.getUser();
                    // The short flattened form, which shortens the class name to start with a dot
                    // when it lies inside the package.
                    shortcut.componentName = componentName.flattenToShortString();
                    shortcut.isDrawerFolder = true;
                    folder.contents.add(shortcut);
                }
            }
            fragment.saveFolder(folder);
            fragment.refreshFolders();
            // The adapter can be null, so it is checked before being told the data changed.
            if (fragment.folderAdapter != null) {
                fragment.folderAdapter.notifyDataSetChanged();
            }
        }
        // Cleared after every result, used or not, so a later result without a new folder choice
        // changes nothing.
        fragment.folderInfo = null;
    }

    /**
     * The insets are passed back unchanged, so this listener only reads them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Only system bar insets are passed on; other inset types, such as the keyboard's, are
        // not.
        fragment.applyInsets(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()));
        return windowInsets;
    }
}
