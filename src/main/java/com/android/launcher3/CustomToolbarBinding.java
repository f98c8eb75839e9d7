/*
 * Finds the toolbar's home button and title in an inflated view and keeps them, with the root, in
 * final fields. inflate always inflates without attaching, adds the view itself when asked, and
 * then hands it to bind, which checks each required view in turn.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import projekt.launcher.R;

/**
 * Views of R.layout.custom_toolbar, the action bar view of the backup screens: a home button and a
 * title.
 */
public final class CustomToolbarBinding {
    public final LinearLayout root;
    /** The home button. */
    public final ImageView shade;
    public final TextView title;

    public CustomToolbarBinding(LinearLayout root, ImageView shade, TextView title) {
        this.root = root;
        this.shade = shade;
        this.title = title;
    }

    public static CustomToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.custom_toolbar, parent, false);
        // parent supplies layout params for the inflated root; when attachToParent is true it must
        // also be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Fails with the resource name of the first required view the layout lacks. */
    public static CustomToolbarBinding bind(View view) {
        // missingId moves forward before each lookup, so at the throw it names the view that was
        // not found: back if both are missing, title if only the title is.
        int missingId = R.id.back;
        ImageView shade = ViewUtils.findDescendantById(view, R.id.back);
        if (shade != null) {
            missingId = R.id.title;
            TextView title = ViewUtils.findDescendantById(view, R.id.title);
            if (title != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new CustomToolbarBinding((LinearLayout) view, shade, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }
}
