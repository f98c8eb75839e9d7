/*
 * Widget item: ItemInfo plus the provider, the host-assigned id (-1 until one is given) and the
 * restore bits.
 */
package com.android.launcher3;

import android.content.ComponentName;

/**
 * A widget placed on the home screen: its provider, the id the widget host gave it and how far its
 * restore has got.
 */
public class LauncherWidgetInfo extends ItemInfo {
    public ComponentName provider;
    public int appWidgetId = -1;
    /** Restore flags, one bit each (1: the widget's id is not bound yet, 16: its config still has to run). */
    public int restoreStatus;

    /**
     * Every bit of flag must be set: flag 17 with restoreStatus 1 gives false, and with
     * restoreStatus 17 gives true.
     */
    public boolean hasStatusFlag(int flag) {
        return (restoreStatus & flag) == flag;
    }
}
