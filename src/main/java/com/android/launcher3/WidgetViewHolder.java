/*
 * View holder for one widget list item. It gives its item to the base class and opens the
 * adapter's popup on click.
 */
package com.android.launcher3;

import android.annotation.SuppressLint;
import android.view.View;

public class WidgetViewHolder extends ViewHolderBase {
    public final WidgetAdapter adapter;
    public final WidgetAdapter.Item item;

    public WidgetViewHolder(WidgetAdapter widgetAdapter, View view, WidgetAdapter.Item item) {
        super(view);
        this.adapter = widgetAdapter;
        this.item = item;
    }

    @Override
    public AdapterItem getItem() {
        return this.item;
    }

    @Override
    @SuppressLint({"SyntheticAccessor"})
    public boolean onItemClick() {
        // showPopup runs only while the popup is closed, and the click is always reported as
        // handled.
        if (!this.adapter.popup.isShowing()) {
            this.adapter.showPopup();
        }
        return true;
    }
}
