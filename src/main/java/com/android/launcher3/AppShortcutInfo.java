/*
 * Wraps a LauncherActivityInfo as an item. The constructor copies the label and component and
 * builds the launch intent from the component with createIntent; toShortcutInfo turns the item
 * into a ShortcutInfo. getIntent returns the stored field, so replacing intent changes what is
 * launched.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;

/**
 * An app of the drawer: one launchable activity of a user.
 */
public class AppShortcutInfo extends ItemInfoWithIcon {
    public Intent intent;
    /** The activity the app item starts; null for subclasses that set only the intent. */
    public ComponentName componentName;

    /** For subclasses that set the title, intent and user themselves. */
    protected AppShortcutInfo() {
    }

    public AppShortcutInfo(Context context, LauncherActivityInfo info, UserHandle user) {
        this.title = info.getLabel();
        this.componentName = info.getComponentName();
        this.intent = createIntent(componentName);
        this.user = user;
    }

    /** The intent that starts the component as a launcher does: in its own task, brought to front. */
    public static Intent createIntent(ComponentName componentName) {
        // NEW_TASK is required when the start comes from a non-activity context. setFlags replaces
        // any earlier flags, leaving only these two.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** A shortcut that starts this app, with its title and icon, for placing it on a page or in a folder. */
    public ShortcutInfo toShortcutInfo() {
        return new ShortcutInfo(this);
    }
}
