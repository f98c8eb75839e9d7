/*
 * A widget host view whose applyState reads its tag's restore status and sets the view's alpha
 * from it.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * The view of a home screen widget whose restore is not finished (its tag's restore flags are
 * set): it shows faded until the widget is ready.
 */
public class PendingAppWidgetHostView extends LauncherAppWidgetHostView {

    public PendingAppWidgetHostView(Context context) {
        super(context);
    }

    /** Shows the restore state of the widget anew. */
    public void applyState() {
        Object tag = getTag();
        // A tag that is not a LauncherWidgetInfo, null included, counts as ready; status 0 gives
        // alpha 1, and any other value gives 0.5.
        boolean pending = tag instanceof LauncherWidgetInfo && ((LauncherWidgetInfo) tag).restoreStatus != 0;
        setAlpha(pending ? 0.5f : 1f);
    }
}
