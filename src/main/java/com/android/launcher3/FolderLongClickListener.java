/*
 * Builds the edit dialog for a drawer folder from the create_new_folder_dialog layout, with the
 * folder's title pre-filled and its tab selected in the spinner. The fragment comes from the
 * adapter, and the positive button gets a FolderNameDialogListener holding the text field, the
 * folder and the row position. Two watchers then control the OK button: ButtonEnableWatcher reacts
 * to text edits and FolderTabListener to spinner selections.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.pages.ButtonEnableWatcher;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.FolderTabListener;
import projekt.launcher.providers.DrawerFolderInfo;

/**
 * Long press on a drawer folder row: opens a dialog to rename the folder and choose its tab. OK
 * saves through FolderNameDialogListener and is enabled only once the name or the tab changes.
 */
public final class FolderLongClickListener implements View.OnLongClickListener {
    public final DrawerFolderFragment.FolderAdapter adapter;
    public final DrawerFolderInfo folderInfo;
    public final int position;

    public FolderLongClickListener(DrawerFolderFragment.FolderAdapter adapter, DrawerFolderInfo folderInfo, int position) {
        this.adapter = adapter;
        this.folderInfo = folderInfo;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        DrawerFolderFragment fragment = adapter.fragment;
        // Inflating with a null parent leaves the dialog to size and attach the content.
        View content = fragment.getLayoutInflater().inflate(R.layout.create_new_folder_dialog, null, false);
        EditText editText = content.findViewById(R.id.edit);
        Spinner spinner = content.findViewById(R.id.spinner);
        editText.setText(folderInfo.title);

        AlertDialog dialog = new AlertDialog.Builder(fragment.requireContext())
                .setView(content)
                .setTitle(R.string.pages_drawer_folder_edit)
                .setPositiveButton(android.R.string.ok,
                        new FolderNameDialogListener(adapter, editText, folderInfo, position))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        // The buttons exist only once the dialog is shown.
        dialog.show();
        // OK starts disabled, so saving an unchanged folder is not offered.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        // Added after the current name is set, so only the user's edits enable OK.
        editText.addTextChangedListener(new ButtonEnableWatcher(adapter, dialog));

        // The tabs adapter is an inner class of the fragment, so it is created from that fragment
        // instance.
        spinner.setAdapter(fragment.new TabsAdapter());
        // The folder's current tab is selected before the tab listener is set, so the listener's
        // first call sees the stored tab and leaves OK disabled.
        new DispatchRunnable2(adapter, folderInfo, spinner).run();
        spinner.setOnItemSelectedListener(new FolderTabListener(adapter, folderInfo, dialog));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
