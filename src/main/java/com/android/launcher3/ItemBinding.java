/*
 * Finds the thumbnail, title and date views of a backup row and keeps them in final fields.
 * inflate builds the row without attaching it, adds it to the parent only when asked, and then
 * runs bind. bind looks the three views up in order and casts the root to LinearLayout.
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
 * Views of R.layout.backup_item, one row of the backup list: the backup's thumbnail, name and date.
 */
public final class ItemBinding {
    public final LinearLayout root;
    public final ImageView thumbnail;
    public final TextView title;
    public final TextView date;

    public ItemBinding(LinearLayout root, ImageView thumbnail, TextView title, TextView date) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.title = title;
        this.date = date;
    }

    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the row itself rather than the parent, and
        // bind needs the row as its root.
        View view = inflater.inflate(R.layout.backup_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Fails with the resource name of the first required view the layout lacks. */
    public static ItemBinding bind(View view) {
        // missingId tracks the view being looked for, so the exception names the first one that is
        // absent; for example, a layout with a thumbnail but no title reports R.id.title's
        // resource name.
        int missingId = R.id.thumbnail;
        ImageView thumbnail = ViewUtils.findDescendantById(view, R.id.thumbnail);
        if (thumbnail != null) {
            missingId = R.id.title;
            TextView title = ViewUtils.findDescendantById(view, R.id.title);
            if (title != null) {
                missingId = R.id.date;
                TextView date = ViewUtils.findDescendantById(view, R.id.date);
                if (date != null) {
                    return new ItemBinding((LinearLayout) view, thumbnail, title, date);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(missingId)));
    }
}
