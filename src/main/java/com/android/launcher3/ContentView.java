package com.android.launcher3;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The items (icons and widgets) of one workspace page. The page (CellLayout) holds them in this
 * one view, so they can be shown, faded or hidden together.
 */
public class ContentView extends FrameLayout {

    public ContentView(Context context) {
        super(context);
    }
}
