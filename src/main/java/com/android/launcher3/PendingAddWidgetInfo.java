/*
 * Wraps an ItemInfo with the widget id, the pending step and a WidgetHelper; copyFrom fills in
 * where the widget goes, taken from another item.
 */
package com.android.launcher3;

/**
 * A widget on its way to the home screen, while its binding or configuration screen runs.
 */
public class PendingAddWidgetInfo extends ItemInfo {
    public final int appWidgetId;
    /** Which step is pending (2: the configuration screen). */
    public final int pendingStep;
    public final WidgetHelper widgetHelper;

    public PendingAddWidgetInfo(int appWidgetId, int pendingStep, WidgetHelper widgetHelper) {
        this.appWidgetId = appWidgetId;
        this.pendingStep = pendingStep;
        this.widgetHelper = widgetHelper;
    }

    /** Takes the place and user of the item. */
    public void copyFrom(ItemInfo info) {
        // Copies only id, container, screen, cell, span and user; this object's own final fields
        // are left as they were.
        id = info.id;
        container = info.container;
        screenId = info.screenId;
        cellX = info.cellX;
        cellY = info.cellY;
        spanX = info.spanX;
        spanY = info.spanY;
        user = info.user;
    }
}
