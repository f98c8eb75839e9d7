/*
 * A View that owns its DragPreviewRenderer; the field initializer passes this view in, so the
 * renderer exists before the constructor body runs.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;

/**
 * The view that follows the finger while an item is dragged; its renderer draws the item.
 */
public class DragPreview extends View {
    public final DragPreviewRenderer renderer = new DragPreviewRenderer(this);

    public DragPreview(Context context) {
        super(context);
    }
}
