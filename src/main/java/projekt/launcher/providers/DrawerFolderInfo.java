/*
 * Extends FolderInfo with the tab fields that drawer folders and tabs need; the ids keep their
 * default of -1 until set.
 */
package projekt.launcher.providers;

import com.android.launcher3.FolderInfo;

/**
 * A folder of the app drawer, also used for a tab of the drawer. Stored as JSON in the preferences.
 */
public class DrawerFolderInfo extends FolderInfo {
    /** The id of this tab; -1 until one is assigned. */
    public int tabId = -1;
    /** The id of the tab the folder is shown in; -1 means no tab. */
    public int tabIdForFolder = -1;
    /** The place of the tab among the tabs. */
    public int position;

    /**
     * Null when there is no title; otherwise the title's text, with any styling dropped.
     */
    public String getFolderName() {
        return title != null ? title.toString() : null;
    }
}
