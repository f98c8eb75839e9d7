/*
 * Handles a click by closing any open floating views, ending the launcher's auto-cancel action
 * mode, then inflating one of three bottom sheets and filling it from the held item. The sheet is
 * chosen by sheetType, and only the widgets branch logs an event.
 */
package com.android.launcher3

import android.view.View
import com.android.launcher3.widget.WidgetsBottomSheet
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.views.AppInfoBottomSheet
import projekt.launcher.views.EditBottomSheet

class BottomSheetClickListener(
    @JvmField val launcher: ProjektLauncher,
    @JvmField val itemInfo: ItemInfo,
    // 0 opens the widgets sheet, 1 the app info sheet, any other value the edit sheet
    @JvmField val sheetType: Int
) : View.OnClickListener {

    /**
     * Every branch closes and finishes before inflating, so the new sheet opens with nothing else
     * floating.
     */
    override fun onClick(view: View) {
        when (sheetType) {
            0 -> {
                // Inflation takes the drag layer only for layout params without attaching, and the
                // cast throws if the layout's root isn't that sheet type.
                FloatingViews.closeOpenViews(launcher, true, 1023)
                launcher.finishAutoCancelActionMode()
                (launcher.layoutInflater.inflate(R.layout.widgets_bottom_sheet,
                    launcher.dragLayer, false) as WidgetsBottomSheet).populateAndShow(itemInfo)
                // Only the widgets sheet is logged; the other branches record nothing.
                launcher.userEventDispatcher
                    .logEvent(0, 2, view, -1)
            }
            1 -> {
                FloatingViews.closeOpenViews(launcher, true, 1023)
                launcher.finishAutoCancelActionMode()
                (launcher.layoutInflater.inflate(R.layout.app_info_bottom_sheet,
                    launcher.dragLayer, false) as AppInfoBottomSheet).populateAndShow(itemInfo)
            }
            else -> {
                // Any sheetType other than 0 or 1, negatives included, opens the edit sheet.
                FloatingViews.closeOpenViews(launcher, true, 1023)
                launcher.finishAutoCancelActionMode()
                (launcher.layoutInflater.inflate(R.layout.app_edit_bottom_sheet,
                    launcher.dragLayer, false) as EditBottomSheet).populateAndShow(itemInfo)
            }
        }
    }
}
