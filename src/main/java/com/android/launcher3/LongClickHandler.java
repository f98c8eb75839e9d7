package com.android.launcher3;

import android.view.View;

/**
 * The long-press of a launcher icon outside the home screen's pages (the predictions row). The
 * icon sheets that a long-press opens are the long-press sheets' part; until they attach here,
 * the long-press is not taken, so the icon stays as it is.
 */
public final class LongClickHandler {
    public static final View.OnLongClickListener ON_LONG_CLICK = v -> false;

    private LongClickHandler() {
    }
}
