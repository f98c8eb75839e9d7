package com.android.launcher3.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The launcher's top layer: it holds the workspace and the views that float over it during drags,
 * folders and popups.
 */
public class DragLayer extends FrameLayout {

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops reporting children added to or removed from the layer. */
    public void removeListener() {
        setOnHierarchyChangeListener(null);
    }
}
