/*
 * Takes the text of the dialog's edit field as the tab's new title, replaces the tab's entry in
 * the fragment's list at the same position, stores all tabs and closes the dialog.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.widget.EditText;

import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.providers.DrawerFolderInfo;

/** OK of the rename dialog of a drawer tab: the tab takes the new title in its place and the tabs are saved. */
public final class RenameTabClickListener implements DialogInterface.OnClickListener {
    public final DrawerFolderInfo item;
    public final CommonRecyclerViewBinding binding;
    public final DrawerTabFragment fragment;
    public final int position;

    public RenameTabClickListener(DrawerFolderInfo item, CommonRecyclerViewBinding binding,
            DrawerTabFragment fragment, int position) {
        this.item = item;
        this.binding = binding;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        item.setTitle(((EditText) binding.edit).getText().toString());
        // The entry at position is removed before updateFolder gets the same position and the
        // renamed item; position must still be this tab's index when OK is pressed.
        fragment.getItems().removeAt(position);
        fragment.getItems().updateFolder(position, item);
        // Saved after the list changed, so the stored tabs carry the new title.
        fragment.saveTabs();
        dialog.dismiss();
    }
}
