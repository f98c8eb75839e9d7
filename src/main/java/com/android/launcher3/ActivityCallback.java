/*
 * One class serves two roles for the backup list screen: an insets listener (kind 0) and a result
 * callback for two file pickers (kinds 1 and 2). Whichever picker answered, a non-null Uri is
 * handed to RestoreActivity as its intent data.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * Callbacks of the backup list screen; kind picks one: 0 keeps the action menu clear of the system
 * bars, 1 and 2 open the backup file that the file picker returned (1 as a content Uri, 2 as the
 * picker's result intent) in the restore screen.
 */
public final class ActivityCallback<O> implements OnApplyWindowInsetsListener, ActivityResultCallback<O> {
    public final BackupResetActivity activity;
    public final int kind;

    public ActivityCallback(BackupResetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * The menu's right and bottom padding follow the system bar insets, which are passed on
     * unchanged.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Left and top padding stay as they were. Returning the insets unchanged leaves them
        // unconsumed for the views below.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), insets.right, insets.bottom);
        return windowInsets;
    }

    /** Nothing opens when the picker was cancelled. */
    @Override
    public void onActivityResult(O result) {
        Uri uri;
        // Kind 1 receives the Uri itself, which is null after a cancel. Kind 2 needs RESULT_OK and
        // a data intent before its Uri is read.
        if (kind == 1) {
            uri = (Uri) result;
        } else {
            ActivityResult activityResult = (ActivityResult) result;
            Intent data = activityResult.getData();
            uri = activityResult.getResultCode() == Activity.RESULT_OK && data != null ? data.getData() : null;
        }
        if (uri != null) {
            Intent restore = new Intent(activity, RestoreActivity.class);
            restore.setData(uri);
            activity.startActivity(restore);
        }
    }
}
