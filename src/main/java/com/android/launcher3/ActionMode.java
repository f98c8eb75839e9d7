package com.android.launcher3;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * Contextual action mode with a title, subtitle, custom view and menu.
 */
public abstract class ActionMode {

    public abstract void setTitle(CharSequence title);

    public abstract void setTitleResource(final int resId);

    public boolean titleOptionalHint;

    public abstract boolean isTitleOptionalHint();

    public abstract void setTitleOptionalHint(boolean titleOptional);

    public abstract CharSequence getTitle();

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitleResource(int resId);

    public abstract CharSequence getSubtitle();

    public abstract void setCustomView(View view);

    public abstract View getCustomView();

    public abstract void invalidate();

    public abstract void finish();

    public abstract MenuInflater getMenuInflater();

    /**
     * Receives the lifecycle and item click events of an {@link ActionMode}.
     */
    public interface Callback {

        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }

    // Arbitrary object attached to this mode.
    public Object tag;

    public abstract Menu getMenu();
}
