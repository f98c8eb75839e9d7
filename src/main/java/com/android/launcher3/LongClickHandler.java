/*
 * Exposes the shared ItemLongClickListener instance as a constant, so every row reuses the same
 * handler; the class cannot be instantiated.
 */
package com.android.launcher3;

import android.view.View;

/**
 * The long-press of a launcher icon outside the home screen's pages (the predictions row): the
 * same as an icon's anywhere else, its popup (see ItemLongClickListener).
 */
public final class LongClickHandler {
    public static final View.OnLongClickListener ON_LONG_CLICK = ItemLongClickListener.INSTANCE;

    private LongClickHandler() {
    }
}
