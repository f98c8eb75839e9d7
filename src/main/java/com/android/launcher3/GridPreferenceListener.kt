/*
 * Updates one of a GridFragment's grid previews when a grid size preference changes. The caseIndex
 * passed at construction selects the dock, desktop or drawer preview, and each case returns true
 * so the new value is kept.
 */
package com.android.launcher3

import androidx.preference.Preference
import projekt.launcher.App
import projekt.launcher.fragments.layout.GridFragment

class GridPreferenceListener(val fragment: GridFragment, val caseIndex: Int) : Preference.OnPreferenceChangeListener {

    // caseIndex selects which grid preview this listener updates
    override fun onPreferenceChange(preference: Preference, obj: Any): Boolean = when (caseIndex) {
        0 -> {
            // The dock preview always stays one row tall, and the new value sets its column count.
            fragment.dockPreview.setGridSize(1, obj as Int)
            true
        }
        1 -> {
            // setGridSize takes rows first: a columns change keeps the stored rows, falling back
            // to the device profile's numColumns, while a rows change keeps the stored desktop
            // columns.
            when (preference.key) {
                "pref_desktop_columns" -> fragment.desktopPreview.setGridSize(App.storage.run { getDesktopRowsOrDefault(invariantDeviceProfile.numColumns) }, obj as Int)
                "pref_desktop_rows" -> fragment.desktopPreview.setGridSize(obj as Int, App.storage.desktopColumns)
            }
            true
        }
        else -> {
            // Any caseIndex other than 0 or 1 updates the drawer preview; an unmatched key leaves
            // all previews unchanged.
            when (preference.key) {
                "pref_drawer_columns" -> fragment.drawerPreview.setGridSize(App.storage.run { getDrawerRowsOrDefault(invariantDeviceProfile.numColumns) }, obj as Int)
                "pref_drawer_rows" -> fragment.drawerPreview.setGridSize(obj as Int, App.storage.folderColumns)
            }
            true
        }
    }
}
