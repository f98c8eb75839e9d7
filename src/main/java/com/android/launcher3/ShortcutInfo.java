/*
 * Holds one placed entry: its title, user, intent and the icon it shows, plus the user's custom
 * icon and install status. It is built either from an app (AppShortcutInfo) or from an app's deep
 * shortcut (ShortcutDetails). setIcon picks the shown bitmap from the explicit, custom and
 * original icons and, failing those, the icon cache. setCustomIcon(null, ...) also resets the
 * app's cached icon. Fields marked transient are skipped by the JSON form.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A launchable entry placed by the user, on a page, in the dock or in a folder. Drawer folders keep
 * their entries in this form, stored as JSON: the stored form holds the flattened component name,
 * and the intent is built again from it after loading.
 */
public class ShortcutInfo extends ItemInfoWithIcon {
    /**
     * Transient, so it is null right after loading until it is built again from componentName.
     */
    public transient Intent intent;
    /** The flattened name of the component the entry starts. */
    public String componentName;
    /** Set for the entries of a drawer folder. */
    public boolean isDrawerFolder;
    /** The title the entry was made with, before the user renamed it. Not stored. */
    public transient CharSequence originalTitle;
    /** The icon the entry was made with, before the user chose another. Not stored. */
    public transient Bitmap originalIcon;
    /** The icon chosen by the user for the entry, or null. Not stored. */
    public transient Bitmap customIcon;
    /** The name of the chosen icon in its icon pack, or null. */
    public String customIconName;

    /**
     * Leaves every field at its default, with intent and icons null.
     */
    public ShortcutInfo() {
    }

    /** An entry that starts the app, with the app's title and icon. */
    public ShortcutInfo(AppShortcutInfo app) {
        title = app.title;
        originalTitle = app.title;
        Intent appIntent = app.getIntent();
        // The app's intent is copied, so later changes to this entry's intent leave the app's
        // intent as it was.
        intent = appIntent != null ? new Intent(appIntent) : null;
        user = app.user;
        iconBitmap = app.iconBitmap;
        originalIcon = app.iconBitmap;
        ComponentName component = app.getTargetComponent();
        if (component != null) {
            // The short form writes a class in the component's own package as ".Name". The field
            // stays null when the app has no target component.
            componentName = component.flattenToShortString();
        }
    }

    /**
     * Sets the icon chosen by the user, or none with null, and its name in its icon pack. An app's
     * entry keeps its chosen icon in the icon cache (AppComponent.applyIcon), so none forgets it
     * there too.
     */
    public void setCustomIcon(Bitmap icon, String iconName) {
        customIcon = icon;
        customIconName = iconName;
        LauncherAppState app = LauncherAppState.getInstanceNoCreate();
        ComponentName component = getTargetComponent();
        // Only an application entry has its cache entry reset. Nothing happens when the launcher
        // state has not been created yet, since getInstanceNoCreate may return null.
        if (icon == null && itemType == ITEM_TYPE_APPLICATION && app != null && component != null) {
            app.iconCache.reset(component.getPackageName(), user);
        }
    }

    /**
     * Sets the icon the entry shows: icon when given, else the icon chosen by the user, else the
     * one the entry was made with, else its app's icon from the icon cache.
     */
    public void setIcon(Context context, Bitmap icon) {
        // Order of choice: with icon null and customIcon set, customIcon wins over originalIcon;
        // with both null, the icon cache is asked.
        if (icon == null) {
            icon = customIcon != null ? customIcon : originalIcon;
        }
        if (icon == null) {
            ComponentName component = getTargetComponent();
            if (component != null) {
                // Without a target component the icon stays null, so iconBitmap is cleared.
                icon = AppComponent.createIconBitmap(
                        LauncherAppState.getInstance(context).iconCache.getIcon(component, user));
            }
        }
        iconBitmap = icon;
    }

    /** The extra of a deep shortcut's intent that names the shortcut. */
    public static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    /**
     * An entry for a shortcut that an app gives the system: the intent names the app's package,
     * activity and the shortcut's id (EXTRA_SHORTCUT_ID); the icon is the shortcut's.
     */
    public ShortcutInfo(ShortcutDetails details, Context context) {
        android.content.pm.ShortcutInfo shortcut = details.shortcut;
        itemType = ITEM_TYPE_DEEP_SHORTCUT;
        title = details.getShortLabel();
        user = shortcut.getUserHandle();
        intent = deepShortcutIntent(shortcut);
        // The shortcut's icon is loaded at the screen's density. When it is null, iconBitmap keeps
        // its earlier value.
        Drawable icon = context.getSystemService(LauncherApps.class)
                .getShortcutIconDrawable(shortcut, context.getResources().getDisplayMetrics().densityDpi);
        if (icon != null) {
            iconBitmap = AppComponent.createIconBitmap(icon);
        }
    }

    /** The intent of an app's shortcut: its app's package and activity, and its id (EXTRA_SHORTCUT_ID). */
    public static Intent deepShortcutIntent(android.content.pm.ShortcutInfo shortcut) {
        // The category marks the intent as a deep shortcut, and the id extra tells which of the
        // package's shortcuts to start.
        return new Intent(Intent.ACTION_MAIN).addCategory("com.android.launcher3.DEEP_SHORTCUT")
                .setComponent(shortcut.getActivity()).setPackage(shortcut.getPackage())
                .putExtra(EXTRA_SHORTCUT_ID, shortcut.getId());
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    /** How far the install of the entry's app has got, in percent: 100 once it is installed. Not stored. */
    public transient int progress = 100;

    /** Status flags of the entry, one bit each (e.g. 2 and 8 mark an app whose install is pending). */
    public int status;

    /** Whether any bit of flag is set in the entry's status. */
    public boolean hasStatusFlag(int flag) {
        // Matches when any of the flag's bits is set: status 8 tested with 2 | 8 (10) gives 8 & 10
        // = 8, so the result is true.
        return (status & flag) != 0;
    }

    /** Set for an entry that Sesame made: its launch needs Sesame's leave to open the package. */
    public boolean isSesameShortcut;

    /** The message a disabled entry shows on a tap, or null for the general one. Not stored. */
    public transient CharSequence disabledMessage;

    /** Whether the entry stands for an app that is still to be installed (status 2 or 8). */
    public boolean hasPromiseIconUi() {
        // True when status has bit 2 or bit 8 set, or both.
        return hasStatusFlag(2 | 8);
    }

    /** Records how far the install of the entry's app has got, in percent. */
    public void setInstallProgress(int progress) {
        // No range check is made; the value is stored as given.
        this.progress = progress;
    }
}
