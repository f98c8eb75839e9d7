package com.android.launcher3;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A folder icon whose preview is bound into a view: it keeps the drawable bound last so it can be
 * bound again.
 */
public class FolderIconHolder {

    /** The preview drawable bound last. */
    public Drawable listener;

    /** Shows the drawable in the view the folder icon is bound to. */
    public void bind(ViewRef viewRef, Drawable drawable) {
        listener = drawable;
        ((ImageView) viewRef).setImageDrawable(drawable);
    }

    /** A request to start what a folder entry opens. */
    public static class Request {
        public Intent intent;
    }
}
