/*
 * Holds the views of the restore screen in final fields filled once by the constructor; the
 * restore code reads them later, for example RestoreRunnable toggling the progress bar and apply
 * button.
 */
package com.android.launcher3;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of R.layout.restore_activity, found by RestoreActivity: the apply button, its progress,
 * the sheet with one check box per part of a backup, and the backup's preview.
 */
public final class RestoreBinding {
    public final RelativeLayout root;
    public final TextView applyButton;
    public final ProgressBar progressBar;
    public final LinearLayout bottomSheet;
    /** Restores the home screen, the launcher database of the backup. */
    public final CheckBox databaseCheckbox;
    /** Restores the settings, the preferences file of the backup. */
    public final CheckBox preferencesCheckbox;
    public final CheckBox wallpaperCheckbox;
    public final ImageView preview;

    public RestoreBinding(RelativeLayout root, TextView applyButton, ProgressBar progressBar,
            LinearLayout bottomSheet, CheckBox homescreenBox, CheckBox settingsBox,
            CheckBox wallpaperBox, ImageView previewImage) {
        this.root = root;
        this.applyButton = applyButton;
        this.progressBar = progressBar;
        this.bottomSheet = bottomSheet;
        // The homescreenBox and settingsBox parameters land in databaseCheckbox and
        // preferencesCheckbox; the argument order is apply button, progress bar, sheet, then home
        // screen, settings and wallpaper boxes, then preview, and swapping two boxes at the call
        // site would not fail to compile.
        this.databaseCheckbox = homescreenBox;
        this.preferencesCheckbox = settingsBox;
        this.wallpaperCheckbox = wallpaperBox;
        this.preview = previewImage;
    }
}
