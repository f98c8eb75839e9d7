package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import projekt.launcher.ProjektLauncher;

/**
 * A labelled target in the drop target bar that acts on the item dropped on it.
 */
public class ButtonDropTarget extends TextView {

    public final ProjektLauncher mLauncher;

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = ProjektLauncher.getLauncher(context);
    }
}
