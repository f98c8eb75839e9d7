/*
 * A FrameLayout that copies its size and position from widgetView when snapToWidget is called;
 * until widgetView is set, nothing moves.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The frame drawn around a home screen widget while it is resized. */
public class AppWidgetResizeFrame extends FrameLayout {
    /** The widget's view that the frame surrounds. */
    public View widgetView;

    public AppWidgetResizeFrame(Context context) {
        super(context);
    }

    /** Moves and sizes the frame to the widget's bounds, sliding there when animate is set. */
    public void snapToWidget(boolean animate) {
        if (widgetView == null) {
            return;
        }
        // LayoutParams here is FrameLayout.LayoutParams, so the cast needs params of that type.
        // New params are created when the frame has none yet.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(0, 0);
        }
        lp.width = widgetView.getWidth();
        lp.height = widgetView.getHeight();
        setLayoutParams(lp);
        if (animate) {
            // The size changes at once above; only the move is animated.
            animate().x(widgetView.getLeft()).y(widgetView.getTop()).start();
        } else {
            setX(widgetView.getLeft());
            setY(widgetView.getTop());
        }
    }
}
