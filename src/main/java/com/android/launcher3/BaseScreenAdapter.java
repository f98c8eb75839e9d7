/*
 * Pairs a container with the id of a cell layout inside it, and shows or hides that layout as the
 * screen enters or leaves view.
 */
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

/** Shows one screen of the launcher: its cell layout (the view of the id) within the container. */
public class BaseScreenAdapter {
    public final ViewGroup container;
    public final int cellLayoutId;

    public BaseScreenAdapter(ViewGroup container, int cellLayoutId) {
        this.container = container;
        this.cellLayoutId = cellLayoutId;
    }

    /** The screen came into view or left it: its cell layout is shown or hidden with it. */
    public void onVisibilityChanged(boolean visible) {
        // The layout is looked up on every call; if the id is not found, the call does nothing.
        View cellLayout = container.findViewById(cellLayoutId);
        if (cellLayout != null) {
            // INVISIBLE, unlike GONE, keeps the layout's space, so hiding it does not resize the
            // container.
            cellLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
