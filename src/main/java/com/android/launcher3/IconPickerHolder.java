/*
 * A holder of a context, plus an Item type that refers back to its IconPickerHolder.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * The list of icon packs to pick from, and its rows. A row's click opens the store search for icon
 * packs (DispatchRunnable kind 24) from the list's context.
 */
public class IconPickerHolder {
    public final Context context;

    public IconPickerHolder(Context context) {
        this.context = context;
    }

    public static class Item {
        public final IconPickerHolder owner;

        public Item(IconPickerHolder owner) {
            this.owner = owner;
        }
    }
}
