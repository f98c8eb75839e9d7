/*
 * Reads its single argument out of a Bundle. fromBundle fails fast with IllegalArgumentException
 * when the array is missing, and otherwise copies the Parcelable array into a ComponentName array
 * that the getter returns.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

/** The arguments of the drawerFolderSelectFragment page: the apps that start selected, under "selected_items". */
public final class FolderSelectFragmentArgs {

    private final ComponentName[] selectedItems;

    private FolderSelectFragmentArgs(ComponentName[] selectedItems) {
        this.selectedItems = selectedItems;
    }

    public static FolderSelectFragmentArgs fromBundle(Bundle bundle) {
        // The class loader must be set before reading so the bundle can unparcel the ComponentName
        // entries.
        bundle.setClassLoader(FolderSelectFragmentArgs.class.getClassLoader());
        Parcelable[] items = bundle.getParcelableArray("selected_items");
        if (items == null) {
            throw new IllegalArgumentException("Argument \"selected_items\" is marked as non-null but was passed a null value.");
        }
        return new FolderSelectFragmentArgs(Arrays.copyOf(items, items.length, ComponentName[].class));
    }

    public ComponentName[] getSelectedItems() {
        return selectedItems;
    }
}
