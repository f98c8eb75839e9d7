/*
 * Handles a tap on the icon in an app or shortcut edit sheet. It asks the sheet's apps model for
 * an icon pack popup anchored on the tapped icon, hands the result to the sheet, and then either
 * shows the popup or shows a short toast.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.Toast;

import projekt.launcher.R;
import projekt.launcher.views.EditBottomSheet;

/**
 * Click on the icon in the edit sheet of an app or shortcut: opens the icon pack popup for the
 * item, as ClickHandler kind 11 does for a folder, or says that no icon pack is available.
 */
public final class EditSheetIconClickListener implements View.OnClickListener {
    public final ItemInfo itemInfo;
    public final EditBottomSheet sheet;
    public final boolean isShortcut;

    public EditSheetIconClickListener(ItemInfo itemInfo, EditBottomSheet sheet, boolean isShortcut) {
        this.itemInfo = itemInfo;
        this.sheet = sheet;
        this.isShortcut = isShortcut;
    }

    @Override
    public void onClick(View view) {
        // The tapped view is cast to ImageView, so this listener must only be set on an ImageView.
        // The item's target component and isShortcut tell the model which entry the popup is for.
        ListPopupWindow popup = sheet.getAppsModel().showPopup(
                (ImageView) view, itemInfo, itemInfo.getTargetComponent(), isShortcut);
        // The popup is stored even when null, replacing any earlier one, so the sheet dismisses
        // only the current popup when it closes.
        sheet.setPopupMenu(popup);
        if (popup != null) {
            popup.show();
        } else {
            Toast.makeText(view.getContext(), R.string.icon_pack_missing, Toast.LENGTH_SHORT).show();
        }
    }
}
