/*
 * One click listener class that carries four behaviours: pinning a task, sharing a backup file,
 * deleting a backup, and resetting a folder's custom icon. Each constructor stores its four
 * arguments in p1 to p4 in its own order and sets classId. onClick switches on classId and casts
 * p1 to p4 back to those types, so each case's casts must match the order used by its constructor.
 * The backup cases take a BackupResetActivity and a BottomSheetDialog. The share case dismisses
 * its dialog first. The delete case dismisses its dialog only after the file is gone.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.documentfile.provider.DocumentFile;

import com.android.launcher3.folder.FolderIcon;
import com.android.quickstep.TaskSystemShortcut;
import com.android.quickstep.views.TaskView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.Arrays;

import kotlin.text.StringsKt;

import projekt.launcher.R;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.views.EditBottomSheet;

public final class TaggedClickListener implements View.OnClickListener {
    /**
     * 0 is pin, 1 is share, 2 is delete, and 3 reaches the default branch for the folder icon
     * reset.
     */
    public final int classId;

    public final Object p1;
    public final Object p2;
    public final Object p3;
    public final Object p4;

    public TaggedClickListener(TaskSystemShortcut.Pin pin, TaskMenuHost host, TaskView task, TaskHolder taskImageView) {
        this.p1 = pin;
        this.p2 = host;
        this.p3 = task;
        this.p4 = taskImageView;

        this.classId = 0;
    }

    @Override
    public void onClick(View view) {
        switch (classId) {
            case 0:
                TaskSystemShortcut.Pin.onPinClicked((TaskSystemShortcut.Pin) p1, (TaskMenuHost) p2, (TaskView) p3, (TaskHolder) p4, view);
                return;
            case 1:
                // Share backup: the sheet is dismissed before the chooser opens.
                AppCompatDialog bottomSheetDialog = (BottomSheetDialog) p1;
                Activity activity = (BackupResetActivity) p2;
                String backupName = (String) p3;
                DocumentFile file = (DocumentFile) p4;

                bottomSheetDialog.dismiss();

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("application/octet-stream");
                String shareText = activity.getString(R.string.share_content);
                // share_content is filled with the app name and then the backup name, so its
                // placeholders must take them in that order.
                String content = String.format(shareText,
                        Arrays.copyOf(new Object[]{activity.getString(R.string.app_name), backupName}, 2));
                intent.putExtra(Intent.EXTRA_TEXT, content);
                // The backup is attached by its document URI, and the MIME type stays generic
                // binary.
                intent.putExtra(Intent.EXTRA_STREAM, file.getUri());

                String titleText = activity.getString(R.string.share_briefing);
                String title = String.format(titleText, Arrays.copyOf(new Object[]{activity.getString(R.string.app_name)}, 1));

                activity.startActivity(Intent.createChooser(intent, title));
                return;
            case 2:
                // Delete backup: p1 to p4 follow the (file, view, activity, dialog) constructor.
                DocumentFile importFile = (DocumentFile) p1;
                View view2 = (View) p2;
                BackupResetActivity backupResetActivity = (BackupResetActivity) p3;
                AppCompatDialog bottomSheetDialog2 = (BottomSheetDialog) p4;

                String name = importFile.getName();
                // Strips ".backup" case-sensitively, so "home.backup" shows as "home".
                String prettyName = StringsKt.replace(name, ".backup", "", false);

                Context context = view2.getContext();
                // The cached preview for this backup is deleted before the backup itself, even if
                // deleting the backup then fails.
                File file2 = new File(new File(context.getCacheDir(), "prof_previews"), importFile.getName());
                file2.delete();

                // On failure the sheet stays open, the list isn't reloaded and no toast is shown.
                if (!importFile.delete()) {
                    return;
                }

                // The list is reloaded before the sheet closes, so the deleted entry is gone when
                // the activity shows again.
                backupResetActivity.loadBackupList();
                bottomSheetDialog2.dismiss();
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(view2.getContext(),
                        backupResetActivity.getString(R.string.backup_delete_successful, new Object[]{prettyName}), 1).show();
                return;
            default:
                // Folder
                FolderInfo finalInfo = (FolderInfo) p1;
                FolderIcon finalIcon = (FolderIcon) p2;
                EditBottomSheet finalLauncher = (EditBottomSheet) p3;
                ImageView icon = (ImageView) p4;

                int FLAGS_NONE = projekt.launcher.views.EditBottomSheet.FLAGS_NONE;

                // Remove the custom icon data
                finalInfo.setFolderIcon(null);
                // Render the preview without the folder name, then restore it
                int folderNameVisibility = finalIcon.mFolderName.getVisibility();
                finalIcon.mFolderName.setVisibility(ImageView.GONE);
                // The preview flag and the hidden name apply only while the bitmap is drawn; both
                // are restored right after.
                finalIcon.mRenderingPreview = true;
                icon.setImageBitmap(ViewBitmaps.fromView(finalIcon));
                finalIcon.mFolderName.setVisibility(folderNameVisibility);
                finalIcon.mRenderingPreview = false;

                // Marks on the edit sheet that the user reset the icon.
                finalLauncher.hasBeenResetByUser = true;
                return;
        }
    }

    /**
     * Delete-backup listener: classId 2.
     */
    public TaggedClickListener(DocumentFile file, View view, BackupResetActivity backupResetActivity, BottomSheetDialog bottomSheetDialog) {
        this.p1 = file;
        this.p2 = view;
        this.p3 = backupResetActivity;
        this.p4 = bottomSheetDialog;

        this.classId = 2;
    }

    /**
     * Share-backup listener: classId 1. It has the same parameter types as the delete constructor,
     * but in a different order.
     */
    public TaggedClickListener(BottomSheetDialog bottomSheetDialog, BackupResetActivity backupResetActivity, String backupName, DocumentFile file) {
        this.p1 = bottomSheetDialog;
        this.p2 = backupResetActivity;
        this.p3 = backupName;
        this.p4 = file;

        this.classId = 1;
    }

    /**
     * Folder icon reset listener. classId 3 has no case of its own and runs the default branch.
     */
    public TaggedClickListener(FolderInfo finalInfo, FolderIcon finalIcon, EditBottomSheet finalLauncher, ImageView icon) {
        this.p1 = finalInfo;
        this.p2 = finalIcon;
        this.p3 = finalLauncher;
        this.p4 = icon;

        this.classId = 3;
    }
}
