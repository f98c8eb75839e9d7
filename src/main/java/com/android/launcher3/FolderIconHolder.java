/*
 * Holds a bound drawable and an optional recent-task key. bind stores the drawable in listener and
 * then sets it on the given view, which must be an ImageView or the cast throws.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A folder icon whose preview is bound into a view: it keeps the drawable bound last so it can be
 * bound again. A recent task (TaskView.Task) is one too, with its key as info.
 */
public class FolderIconHolder {

    /** What identifies the recent task; null for a folder icon. */
    public Key info;

    /** A recent task's id, the intent that started it and its user. */
    public static class Key {
        public final int id;
        public final Intent baseIntent;
        public final int user;

        public Key(int id, Intent baseIntent, int user) {
            this.id = id;
            this.baseIntent = baseIntent;
            this.user = user;
        }

        public ComponentName getComponent() {
            // Returns null when the intent was not given an explicit component.
            return baseIntent.getComponent();
        }
    }

    /** The preview drawable bound last. */
    public Drawable listener;

    /** Shows the drawable in the view the folder icon is bound to. */
    public void bind(ViewRef viewRef, Drawable drawable) {
        // The drawable is stored before it is shown, so listener holds the latest drawable passed
        // to bind even if the cast below fails.
        listener = drawable;
        ((ImageView) viewRef).setImageDrawable(drawable);
    }

    /** A request to start what a folder entry opens. */
    public static class Request {
        public Intent intent;
    }
}
