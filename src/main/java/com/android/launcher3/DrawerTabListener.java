package com.android.launcher3;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class DrawerTabListener implements xzJrf6lejZDa2, WindowInsetsApplyListener {
    public final DrawerTabFragment fragment;

    public DrawerTabListener(DrawerTabFragment fragment, int i) {
        this.fragment = fragment;
    }

    @Override
    public void OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(String str, Bundle bundle) {
        DrawerTabFragment fragment = this.fragment;
        int marker = DrawerTabFragment.INIT_MARKER;
        OnDB59RlLHR0g6HsTXUbRVaTN3t.jWGDU6qhjb8q2vNQW(fragment, "");
        OnDB59RlLHR0g6HsTXUbRVaTN3t.jWGDU6qhjb8q2vNQW(bundle, "result");
        List selectedItems = bundle.getParcelableArrayList("selected_items");
        if (fragment.selectedPosition > -1 && selectedItems != null) {
            FolderInfo folder = (DrawerFolderInfo) fragment.getItems().get(fragment.selectedPosition);
            folder.contents.clear();
            UserHandle user = android.os.Process.myUserHandle();
            // Rebuild the folder from every installed activity whose component was selected
            for (LauncherActivityInfo activityInfo : (ArrayList<LauncherActivityInfo>) (ArrayList) ActionBarUtils.getActivityList(fragment.getContext())) {
                ComponentName componentName = activityInfo.getComponentName();
                if (componentName != null) {
                    for (ComponentName selected : (List<ComponentName>) selectedItems) {
                        if (OnDB59RlLHR0g6HsTXUbRVaTN3t.pI876VQAlLGyUKlyyWw1jFNskP(componentName.flattenToString(),
                                selected.flattenToString())) {
                            AppShortcutInfo appInfo = new AppShortcutInfo(fragment.getContext(), activityInfo, user);
                            appInfo.title = activityInfo.getLabel();
                            ShortcutInfo shortcut = new ShortcutInfo(appInfo);
                            shortcut.componentName = componentName.flattenToShortString();
                            shortcut.isDrawerFolder = true;
                            folder.add(shortcut, false);
                        }
                    }
                }
            }
            fragment.saveItems();
        }
        fragment.selectedPosition = -1;
    }

    @Override
    public P7a8iQOwXFq389 onApplyWindowInsets(View view, P7a8iQOwXFq389 windowInsets) {
        DrawerTabFragment fragment = this.fragment;
        int marker = DrawerTabFragment.INIT_MARKER;
        OnDB59RlLHR0g6HsTXUbRVaTN3t.jWGDU6qhjb8q2vNQW(fragment, "");
        XhxgaBZDKU0MoWvq7T3H systemBars = windowInsets.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(7);
        OnDB59RlLHR0g6HsTXUbRVaTN3t.SL7pGbxM2mvbC8nTwpDkvK(systemBars, "wic.getInsets(WindowInse\u2026Compat.Type.systemBars())");
        fragment.applyInsets(systemBars);
        return windowInsets;
    }
}
