package com.android.launcher3;

import android.content.Context;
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
}
