/*
 * Root frame of the launcher layout that passes window insets on to its direct children. When the
 * system applies insets, onApplyWindowInsets copies the four system-window insets into one Rect
 * and hands it to each child that implements Insettable. It then lets FrameLayout carry on with
 * the normal dispatch. updateLayout asks for that pass to run again, together with a fresh layout.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.view.WindowInsets;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root view of the launcher's layout (R.id.launcher): it holds the wallpaper background, the
 * dimmer and the drag layer, and is what a snapshot of the home screen draws.
 */
public class LauncherRootView extends FrameLayout {

    public LauncherRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the launcher out again, with the insets handed anew to the views that take them. */
    public void updateLayout() {
        // Both calls are only requests; the insets dispatch and the layout happen on the next
        // traversal.
        requestApplyInsets();
        requestLayout();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // One Rect is shared by every Insettable child, and only direct children are visited, not
        // deeper descendants.
        Rect rect = new Rect(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Insettable) {
                ((Insettable) getChildAt(i)).setInsets(rect);
            }
        }
        // Calling super keeps the default handling of the insets and returns its result.
        return super.onApplyWindowInsets(insets);
    }
}
