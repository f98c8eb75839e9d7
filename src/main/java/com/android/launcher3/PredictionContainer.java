/*
 * A FrameLayout that logs a tap on a search result through the activity's user event dispatcher
 * whenever a child is added.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The container of an app launched from a search result: a view added to it, tagged with the
 * launched item, logs the launch with the result's prediction rank (-1 for none).
 */
public class PredictionContainer extends FrameLayout {
    /** Event action and container type of a tap on a search result. */
    public static final int ACTION_TAP = 0;
    public static final int CONTAINER_SEARCH_RESULT = 8;

    public final int rank;

    public PredictionContainer(Context context, int rank) {
        super(context);
        this.rank = rank;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Logs once per added child, whatever its tag, so adding two children logs two taps; the
        // rank goes out as it was given.
        BaseActivity.fromContext(getContext()).getUserEventDispatcher()
                .logEvent(ACTION_TAP, CONTAINER_SEARCH_RESULT, rank);
    }
}
