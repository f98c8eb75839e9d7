/*
 * View binding for the backup layout. inflate inflates it without a parent, and bind looks up
 * every child by ID once, throwing if one is missing. The ID array and the views array are
 * parallel, and the constructor call reads views by those same positions, so adding or reordering
 * an ID needs the same change in the casts. The root itself is cast to RelativeLayout, so the
 * layout's top element must be one.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import projekt.launcher.R;

/**
 * Views of R.layout.backup_activity, the create-backup screen: the preview of the home screen,
 * and the sheet with the backup's name, one check box per part to back up and the apply button.
 */
public final class BackupActivityBinding {
    public final RelativeLayout root;
    public final ImageView previewImage;
    public final LinearLayout bottomSheet;
    /** The name of the backup. */
    public final TextInputEditText title;
    /** Backs up the home screen, the launcher databases. */
    public final CheckBox databaseCheckBox;
    /** Backs up the settings, the preferences file and the custom fonts. */
    public final CheckBox prefsCheckBox;
    public final CheckBox checkboxWallpaper;
    public final TextView backupApply;

    public BackupActivityBinding(RelativeLayout root, ImageView previewImage, LinearLayout bottomSheet,
            TextInputEditText title, CheckBox databaseCheckBox, CheckBox prefsCheckBox,
            CheckBox checkboxWallpaper, TextView backupApply) {
        this.root = root;
        this.previewImage = previewImage;
        this.bottomSheet = bottomSheet;
        this.title = title;
        this.databaseCheckBox = databaseCheckBox;
        this.prefsCheckBox = prefsCheckBox;
        this.checkboxWallpaper = checkboxWallpaper;
        this.backupApply = backupApply;
    }

    public static BackupActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout parameters from the XML are
        // not applied until the caller attaches the view.
        return bind(inflater.inflate(R.layout.backup_activity, null, false));
    }

    /** Fails with the resource name of the first required view the layout lacks. */
    public static BackupActivityBinding bind(View view) {
        // Order matters: views[0] is the preview image and views[6] the apply button, as the
        // constructor call below expects.
        int[] ids = {R.id.preview_image, R.id.bottom_sheet, R.id.title, R.id.checkbox_homescreen,
                R.id.checkbox_settings, R.id.checkbox_wallpaper, R.id.backup_apply};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewUtils.findDescendantById(view, ids[i]);
            if (views[i] == null) {
                // A NullPointerException is unchecked, so callers need not handle it.
                // getResourceName gives the ID's full resource name for the message.
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // A layout element of another type throws ClassCastException here; for example, a plain
        // EditText as title would fail the TextInputEditText cast.
        return new BackupActivityBinding((RelativeLayout) view, (ImageView) views[0],
                (LinearLayout) views[1], (TextInputEditText) views[2], (CheckBox) views[3],
                (CheckBox) views[4], (CheckBox) views[5], (TextView) views[6]);
    }
}
