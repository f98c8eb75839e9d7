package com.android.launcher3;

import android.content.Intent;

/**
 * A launchable entry placed by the user, on a page, in the dock or in a folder. Drawer folders keep
 * their entries in this form, stored as JSON: the stored form holds the flattened component name,
 * and the intent is built again from it after loading.
 */
public class ShortcutInfo extends ItemInfoWithIcon {
    public transient Intent intent;
    /** The flattened name of the component the entry starts. */
    public String componentName;
    /** Set for the entries of a drawer folder. */
    public boolean isDrawerFolder;

    @Override
    public Intent getIntent() {
        return intent;
    }
}
