/*
 * A single click listener covers two screens. Each constructor fills in one activity and leaves
 * the other null, and onClick branches on which one is set before it looks at action.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.activities.backupreset.BackupActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;

/**
 * Toolbar and button clicks of the icon chooser and of the backup list screen; the constructor
 * fixes the screen and action picks what a click does there.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final ChooseIconActivity iconActivity;
    public final BackupResetActivity backupActivity;
    /**
     * Icon chooser: 0 back, 1 search opened. Backup list: 0 home, 1 create a backup, 2 browse for
     * a backup file to restore.
     */
    public final int action;

    public ActivityClickListener(ChooseIconActivity activity, int action) {
        this.iconActivity = activity;
        this.backupActivity = null;
        this.action = action;
    }

    public ActivityClickListener(BackupResetActivity activity, int action) {
        this.iconActivity = null;
        this.backupActivity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (iconActivity != null) {
            // Any action other than 0 counts as the search being opened.
            if (action == 0) {
                iconActivity.finish();
            } else {
                // The open search field takes the title's place.
                iconActivity.setTitleVisible(false);
            }
            return;
        }
        switch (action) {
            case 0:
                backupActivity.finish();
                return;
            case 1:
                // Creating a backup happens on its own screen, started without asking for a
                // result.
                backupActivity.startActivity(new Intent(backupActivity, BackupActivity.class));
                return;
            // Any action besides 0 and 1 browses for a file.
            default:
                // The picker's answer reaches ActivityCallback kind 1; without a content picker the
                // document picker is asked instead, answering ActivityCallback kind 2.
                try {
                    // The picker is asked for any MIME type, so files of every kind can be chosen.
                    // ActivityNotFoundException means no app handles the request.
                    backupActivity.getStringLauncher().launch("*/*");
                } catch (ActivityNotFoundException e) {
                    backupActivity.getIntentLauncher().launch(new Intent(Intent.ACTION_OPEN_DOCUMENT)
                            .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"));
                }
        }
    }
}
