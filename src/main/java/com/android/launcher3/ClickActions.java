/*
 * Static click handlers for launcher items. Shortcut rows start deep shortcuts through
 * LauncherApps, and folder icons either open or launch the shortcut hidden behind a masked folder.
 * Plain items go through launchItem to ProjektLauncher.startActivitySafely. Abandoned promise
 * icons either show a dialog or open the store page. sClickMode is shared static state that
 * callers set before a click is handled.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.net.Uri;
import android.os.UserHandle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

public class ClickActions {

    public static final int DEFAULT_FLAG = 0;

    /** A tap on a shortcut row of an app's popup: starts the shortcut (see startDeepShortcut). */
    public static final View.OnClickListener INSTANCE = ClickActions::startDeepShortcut;

    /**
     * Starts the deep shortcut of the view's entry through the system (LauncherApps.startShortcut),
     * once the user may use its app, and closes the popup.
     */
    public static void startDeepShortcut(View v) {
        // The tag must be a ShortcutInfo, otherwise the cast throws. The bounds are read before
        // the popup is closed, while the row that owns them is still on screen, and are passed on
        // as the source bounds for the shortcut start.
        ShortcutInfo info = (ShortcutInfo) v.getTag();
        ProjektLauncher launcher = ProjektLauncher.getLauncher(v.getContext());
        Rect bounds = new Rect();
        v.getGlobalVisibleRect(bounds);
        AbstractFloatingView.closeOpenViews(launcher, true, AbstractFloatingView.TYPE_ACTION_POPUP);
        startShortcut(launcher, info.intent, bounds, info.user);
    }

    /**
     * Starts the deep shortcut that the intent names (its package and EXTRA_SHORTCUT_ID) through the
     * system, once the user may use the app of its activity; a gesture's pinned shortcut starts so too.
     */
    public static void startShortcut(ProjektLauncher launcher, Intent intent, Rect bounds, UserHandle user) {
        // The start itself runs inside the callback handed to launchWithCallback together with the
        // intent's component.
        launcher.launchWithCallback(intent.getComponent(), () -> {
            try {
                launcher.getSystemService(LauncherApps.class).startShortcut(intent.getPackage(),
                        intent.getStringExtra(ShortcutInfo.EXTRA_SHORTCUT_ID), bounds, null, user);
            } catch (ActivityNotFoundException | SecurityException | IllegalStateException e) {
                Toast.makeText(launcher, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** How the last click on an item was made (DEFAULT_FLAG: a plain tap). */
    public static int sClickMode = DEFAULT_FLAG;

    /** Opens the folder of the icon, or starts its app when it is a masked folder. */
    public static void openFolder(View v, boolean isPressE) {
        handleFolderIcon(v, isPressE);
    }

    /**
     * With isPressE set, a masked folder opens like a plain one instead of launching its shortcut.
     */
    public static void handleFolderIcon(View v, boolean isPressE) {
        final Folder folder = ((FolderIcon) v).folder;
        final FolderInfo info = folder.info;
        if (info.isMask && !isPressE) {
            ShortcutInfo realFolderIntent = info.maskInfo.toShortcutInfo();
            // The icon's tag is swapped to the shortcut for the length of the launch and then set
            // back to the FolderInfo, so the icon stays bound to its folder afterwards.
            folder.iconView.setTag(realFolderIntent);
            launchItem(folder.iconView, (ItemInfo) folder.iconView.getTag(),
                    ProjektLauncher.getLauncher(v.getContext()));
            folder.iconView.setTag(info);
        } else {
            // Taps on a folder that is already open, or is mid-animation, are ignored so they
            // don't start a second open.
            if (!folder.isOpen && !folder.isAnimating) {
                folder.open();
            }
        }
    }

    public static void showAbandonedPromiseDialog(View child, ProjektLauncher dragDropHolder,
                                                  String packageName, boolean remove) {
        // When remove is true no dialog is shown and the store page opens directly.
        if (remove) {
            openInPlayStore(child, dragDropHolder, packageName);
        } else {
            // The dialog theme follows the launcher's isMainColorDark attribute: dark alert style
            // when it is set, light otherwise.
            int theme = ThemeHelper.isDarkTheme(dragDropHolder, R.attr.isMainColorDark)
                    ? R.style.Theme_AppCompat_Dialog_Alert
                    : R.style.Theme_AppCompat_Light_Dialog_Alert;
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(dragDropHolder, theme));
            builder.setTitle(R.string.abandoned_promises_title);
            builder.setMessage(R.string.abandoned_promise_explanation);
            builder.setPositiveButton(R.string.abandoned_search, new PreferenceDialogClickListener(child, dragDropHolder, packageName));
            builder.setNeutralButton(R.string.abandoned_clean_this, new DialogClickHandler2(dragDropHolder, packageName));
            AlertDialog alert = builder.create();
            ((ProjektLauncher) dragDropHolder).showDialogWithStyle(alert);
            alert.show();
        }
    }

    public static void launchItem(View v, ItemInfo item, ProjektLauncher launcher) {
        Intent intent;
        // Pending installs launch their store intent rather than the item's own intent.
        if (item instanceof PackageInstallInfo) {
            intent = ((PackageInstallInfo) item).getPlayStoreIntent(launcher);
        } else {
            intent = item.getIntent();
        }
        // A null intent throws instead of being passed on to startActivitySafely.
        if (intent == null) {
            throw new IllegalArgumentException("Input must have a valid intent");
        } else {
            // Shortcuts with status flag 16 that carry ACTION_VIEW run on a copy with the package
            // cleared. Any handler for the view can then resolve it, and the intent returned by
            // getIntent keeps its package.
            if ((item instanceof ShortcutInfo) &&
                    (((ShortcutInfo) item).hasStatusFlag(16)) &&
                    (Intent.ACTION_VIEW.equals(intent.getAction()))) {
                intent = new Intent(intent);
                intent.setPackage(null);
            }
            launcher.startActivitySafely(v, intent, item);
        }
    }

    public static void openInPlayStore(View child, ProjektLauncher dragDropHolder, String packageName) {
        ItemInfo item = (ItemInfo) child.getTag();
        dragDropHolder.getPackageManager();
        LauncherAppsCompat.getInstance(dragDropHolder);
        // NEW_TASK is added because the view action opens another app's activity. The data is the
        // store's details page for packageName, and the child's tag becomes the item passed to
        // startActivitySafely.
        Intent intent = new Intent()
                .setAction(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        dragDropHolder.startActivitySafely(child, intent, item);
    }
}
