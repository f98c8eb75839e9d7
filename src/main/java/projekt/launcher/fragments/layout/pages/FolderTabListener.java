/*
 * Handles selections in a tab picker inside a folder dialog. The chosen position is looked up in
 * the fragment's tab list and its tab id is stored on the folder info. The dialog's positive
 * button is enabled only when that id differs from the folder's current one.
 */
package projekt.launcher.fragments.layout.pages;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.providers.DrawerFolderInfo;

public class FolderTabListener implements AdapterView.OnItemSelectedListener {

    public final DrawerFolderFragment.FolderAdapter holder;
    public final DrawerFolderInfo folderInfo;
    public final AlertDialog dialog;

    public FolderTabListener(DrawerFolderFragment.FolderAdapter holder, DrawerFolderInfo folderInfo, AlertDialog dialog) {
        this.holder = holder;
        this.folderInfo = folderInfo;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        DrawerFolderInfo selectedFolder = holder.fragment.tabs.get(i);
        // A null entry in the tab list maps to tab id -1, so choosing it moves the folder to -1
        // unless it is already there.
        int selectedTabId = selectedFolder == null ? -1 : selectedFolder.tabId;
        // The new id is written to folderInfo as soon as it is selected, before the dialog is
        // confirmed, so later comparisons are against the last selection.
        if (selectedTabId != folderInfo.tabIdForFolder) {
            folderInfo.tabIdForFolder = selectedTabId;
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
        } else {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
