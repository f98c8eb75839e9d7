package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One page of the workspace (or of the dock). Its items lie in contents, which fills the page.
 */
public class CellLayout extends FrameLayout {

    /** The page's items. */
    public final ContentView contents;

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        contents = new ContentView(context);
        addView(contents, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
