package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import projekt.launcher.ProjektLauncher;

/**
 * The dock at the bottom of the home screen.
 */
public class Hotseat extends FrameLayout {

    /** The launcher the dock belongs to. */
    public final ProjektLauncher target;

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
        target = ProjektLauncher.getLauncher(context);
    }
}
