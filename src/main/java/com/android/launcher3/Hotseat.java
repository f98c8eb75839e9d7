package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.views.HotseatPagedView;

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

    /** The dock's pages, one row of cells each. */
    public HotseatPagedView pages;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pages = findViewById(R.id.hotseat_pages);
        findViewById(R.id.all_apps_button).setOnClickListener(new ActionClickListener(this));
    }
}
