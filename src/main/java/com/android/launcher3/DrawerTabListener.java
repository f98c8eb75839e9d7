/*
 * Connects a drawer tab settings fragment to two callbacks: a fragment result carrying selected
 * app components, and window inset changes. On a result, the folder at the fragment's selected
 * position is emptied and refilled with one shortcut per installed activity whose component
 * matches a selection, and then the tabs are saved. The selected position is cleared afterwards
 * whether or not anything was applied.
 */
package com.android.launcher3;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class DrawerTabListener implements FragmentResultListener, OnApplyWindowInsetsListener {
    public final DrawerTabFragment fragment;

    public DrawerTabListener(DrawerTabFragment fragment, int i) {
        this.fragment = fragment;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        DrawerTabFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "");
        Intrinsics.checkNotNullParameter(bundle, "result");
        List selectedItems = bundle.getParcelableArrayList("selected_items");
        // A negative position means no folder is waiting for a choice; a missing list leaves the
        // folder unchanged.
        if (fragment.selectedPosition > -1 && selectedItems != null) {
            FolderInfo folder = (DrawerFolderInfo) fragment.getItems().get(fragment.selectedPosition);
            // Clearing first makes the result replace the folder's contents rather than add to
            // them; an empty selection leaves the folder empty.
            folder.contents.clear();
            UserHandle user = android.os.Process.myUserHandle();
            // Rebuild the folder from every installed activity whose component was selected
            for (LauncherActivityInfo activityInfo : (ArrayList<LauncherActivityInfo>) (ArrayList) LauncherUtils.getLauncherActivitiesExcludingSelf(fragment.getContext())) {
                ComponentName componentName = activityInfo.getComponentName();
                if (componentName != null) {
                    // Matching compares full flattened component strings, so a component listed
                    // twice in the selection adds two shortcuts.
                    for (ComponentName selected : (List<ComponentName>) selectedItems) {
                        if (Intrinsics.areEqual(componentName.flattenToString(),
                                selected.flattenToString())) {
                            AppShortcutInfo appInfo = new AppShortcutInfo(fragment.getContext(), activityInfo, user);
                            appInfo.title = activityInfo.getLabel();
                            ShortcutInfo shortcut = new ShortcutInfo(appInfo);
                            // The short flattened form is stored, while matching used the full
                            // form.
                            shortcut.componentName = componentName.flattenToShortString();
                            shortcut.isDrawerFolder = true;
                            folder.add(shortcut, false);
                        }
                    }
                }
            }
            fragment.saveTabs();
        }
        // Reset even when nothing was applied, so later results are ignored until a new position
        // is chosen.
        fragment.selectedPosition = -1;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        DrawerTabFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "");
        Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(systemBars, "wic.getInsets(WindowInse\u2026Compat.Type.systemBars())");
        fragment.applyInsets(systemBars);
        // The insets are returned unchanged rather than consumed, so child views still receive
        // them.
        return windowInsets;
    }
}
