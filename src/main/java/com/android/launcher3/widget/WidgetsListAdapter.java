/*
 * Keeps one flag that holds widget previews back. Clearing the flag asks the list's own adapter to
 * rebind every row, so the previews that waited appear.
 */
package com.android.launcher3.widget;

import androidx.recyclerview.widget.RecyclerView;

/** Shows the widgets in the widget sheet's list; their previews can wait while the sheet moves. */
public class WidgetsListAdapter {
    /** Set while the previews are not shown yet. */
    public boolean applyBitmapDeferred;

    /** Lets the previews wait, or shows them: the list's rows are bound again once they may show. */
    public void setApplyBitmapDeferred(boolean deferred, RecyclerView recyclerView) {
        // Setting true only records the flag. Only a change to false rebinds, and a list with no
        // adapter set is left alone.
        applyBitmapDeferred = deferred;
        if (!deferred && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
