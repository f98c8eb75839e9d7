/*
 * Handles the confirm button of a folder-name dialog in one of two ways, chosen by which
 * constructor built it, and casts the generic fields back in onClick. Mode 0 builds a renamed copy
 * of a drawer folder and saves it. It then drops the old entry, refreshes the folder list,
 * re-enables swiping and dismisses the dialog. Mode 1 renames the item from the dialog's text
 * field, puts it back at its index in the fragment's items and saves the tabs.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class FolderNameDialogListener implements DialogInterface.OnClickListener {
    /**
     * The first constructor sets 0 and the second sets 1. Any value other than 0 takes the default
     * (tab) branch in onClick.
     */
    public final int mode;
    /**
     * Holds the folder adapter in mode 0 and the dialog binding in mode 1, so the casts in onClick
     * rely on mode matching.
     */
    public final Object target;
    public final DrawerFolderInfo folderInfo;
    public final Object source;
    public final int position;


    public FolderNameDialogListener(DrawerFolderFragment.FolderAdapter iconAdapter, EditText editText, DrawerFolderInfo item, int position) {
        this.mode = 0;    target = iconAdapter;
        this.source = editText;
        this.folderInfo = item;
        this.position = position;
    }

    public FolderNameDialogListener(DrawerFolderInfo drawerFolderInfo, CommonRecyclerViewBinding viewDrawerbinding, DrawerTabFragment drawerTabFragment, int position) {
        this.mode = 1;    this.folderInfo = drawerFolderInfo;
        this.target = viewDrawerbinding;
        this.source = drawerTabFragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            default:
                FolderInfo item = this.folderInfo;
                CommonRecyclerViewBinding viewDrawerbinding = (CommonRecyclerViewBinding) this.target;
                DrawerTabFragment drawerTabFragment = (DrawerTabFragment) this.source;
                int itemPosition = this.position;
                Intrinsics.checkNotNullParameter(item, "$editingItem");
                Intrinsics.checkNotNullParameter(viewDrawerbinding, "$dialogBinding");
                Intrinsics.checkNotNullParameter(drawerTabFragment, "this$0");
                item.setTitle(((EditText) viewDrawerbinding.secondary).getText().toString());
                int defaultTabIndex = DrawerTabFragment.DEFAULT_TAB_INDEX;
                // The old entry is removed first so that updateFolder, given the same index, puts
                // the renamed item in its place.
                drawerTabFragment.getItems().removeAt(itemPosition);
                ((DrawerTabAdapter) drawerTabFragment.getItems()).updateFolder(itemPosition, item);
                drawerTabFragment.saveTabs();
                return;
            case 0:
                DrawerFolderFragment.FolderAdapter iconButtonAdapter = (DrawerFolderFragment.FolderAdapter) this.target;
                EditText editText = (EditText) this.source;
                DrawerFolderInfo drawerFolderInfo = this.folderInfo;
                int folderPosition = this.position;
                Objects.requireNonNull(iconButtonAdapter);
                // A new object gets the typed title but copies the old folder's contents and tab
                // id, so only the title differs.
                DrawerFolderInfo folderInfo = new DrawerFolderInfo();
                folderInfo.setTitle(editText.getText().toString());
                folderInfo.contents = drawerFolderInfo.contents;
                folderInfo.tabIdForFolder = drawerFolderInfo.tabIdForFolder;
                iconButtonAdapter.fragment.folders.add(folderInfo);
                iconButtonAdapter.fragment.saveFolder(folderInfo);
                // The copy was appended, so the old entry is still at folderPosition. For example,
                // with three folders and position 1, the copy lands at index 3. Index 1 is then
                // removed, leaving the copy at index 2.
                if (folderPosition < iconButtonAdapter.fragment.folders.size()) {
                    iconButtonAdapter.fragment.folders.remove(folderPosition);
                    iconButtonAdapter.notifyItemRangeRemoved(folderPosition, 1);
                }
                iconButtonAdapter.fragment.saveFolder(null);
                iconButtonAdapter.fragment.folderAdapter.getItemCount();
                iconButtonAdapter.fragment.refreshFolders();
                iconButtonAdapter.fragment.swipeLocked = false;
                dialogInterface.dismiss();
                return;
        }
    }
}
