/*
 * Keeps a popup together with the view it drops down from, and opens it on demand. Item returns
 * itself as its item, so code that asks a row for its item gets the row.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.PopupWindow;

/** The rows of a widget's list; a tap on a row shows the popup with the widget's options. */
public class WidgetAdapter {
    public final PopupWindow popup;
    /** The view the popup shows under. */
    public final View anchor;

    public WidgetAdapter(PopupWindow popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    public void showPopup() {
        // The popup shows below the anchor, aligned with its start edge.
        popup.showAsDropDown(anchor);
    }

    /** One row's item. */
    public static class Item implements AdapterItem<Item> {
        @Override
        public Item getItem() {
            return this;
        }
    }
}
