/*
 * Maps a sheet type to the popup row's icon and label, and hands the same type to the click
 * listener that opens the sheet.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.popup.PopupItem;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * A row of an app's long-press popup that opens one of the item's sheets, by the sheet type of
 * BottomSheetClickListener: 0 the app's widgets, 1 the app info, 2 the edit sheet.
 */
public final class SheetPopupItem extends PopupItem {
    public final int sheetType;

    public SheetPopupItem(int sheetType) {
        // Any sheetType other than 0 or 1 gets the edit icon and label, the same as 2.
        super(sheetType == 0 ? R.drawable.ic_widget : sheetType == 1 ? R.drawable.ic_info_no_shadow : R.drawable.ic_edit_page,
                sheetType == 0 ? R.string.widget_button_text : sheetType == 1 ? R.string.popup_app_info : R.string.popup_edit);
        this.sheetType = sheetType;
    }

    @Override
    public View.OnClickListener getOnClickListener(ProjektLauncher launcher, ItemInfo itemInfo) {
        // A new listener is made for each request, carrying sheetType so that
        // BottomSheetClickListener picks the sheet.
        return new BottomSheetClickListener(launcher, itemInfo, sheetType);
    }
}
