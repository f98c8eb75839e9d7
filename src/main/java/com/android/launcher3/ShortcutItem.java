package com.android.launcher3;

import android.content.ComponentName;

/**
 * A widget placed on the home screen.
 */
public class ShortcutItem extends ItemInfo {
    /** The widget's provider, whose app the item belongs to. */
    public ComponentName componentName;
}
