/*
 * Handles long presses on item views through one shared listener. It reads the ItemInfo from the
 * view's tag and closes open floating views. Then it opens an edit sheet for a folder icon or, for
 * an item with a component, a popup with the package's shortcut ids and sheet items.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.view.View;

import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.launcher3.popup.PopupItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.views.EditBottomSheet;

/**
 * A long press on an icon on the home screen, the dock, in a folder or in the drawer: an app opens
 * its popup (its widgets when it has any, app info, edit), a folder its edit sheet.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public static final ItemLongClickListener INSTANCE = new ItemLongClickListener();

    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof ItemInfo)) {
            // A view without an item tag is not consumed, so the press is left to other handling.
            return false;
        }
        ItemInfo info = (ItemInfo) v.getTag();
        ProjektLauncher launcher = ProjektLauncher.getLauncher(v.getContext());
        AbstractFloatingView.closeOpenViews(launcher, true, 1023);
        // Both the tag and the view must be folder types; otherwise the press is handled as an app
        // below.
        if (info instanceof FolderInfo && v instanceof FolderIcon) {
            ((EditBottomSheet) launcher.getLayoutInflater().inflate(R.layout.app_edit_bottom_sheet,
                    launcher.getDragLayer(), false)).bindFolder((FolderInfo) info, (FolderIcon) v);
            return true;
        }
        ComponentName component = info.getTargetComponent();
        if (component == null) {
            // An item without a target component has no package to look up, so the press is not
            // consumed.
            return false;
        }
        List<PopupItem> items = new ArrayList<>();
        // Item 0 is added only when the package has widget providers for the item's user; items 1
        // and 2 always follow, in that order.
        if (!AppWidgetManager.getInstance(launcher)
                .getInstalledProvidersForPackage(component.getPackageName(), info.user).isEmpty()) {
            items.add(new SheetPopupItem(0));
        }
        items.add(new SheetPopupItem(1));
        items.add(new SheetPopupItem(2));
        PopupContainerWithArrow popup = (PopupContainerWithArrow) launcher.getLayoutInflater()
                .inflate(R.layout.popup_container, launcher.getDragLayer(), false);
        List<String> shortcutIds = new ArrayList<>();
        // Only the ids of the shortcuts found for the package and the item's user are passed to
        // the popup.
        for (ShortcutDetails details : ShortcutDetails.query(launcher, component.getPackageName(), null, info.user)) {
            shortcutIds.add(details.shortcut.getId());
        }
        popup.show(v, shortcutIds, Collections.emptyList(), items, true);
        return true;
    }
}
