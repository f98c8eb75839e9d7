package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.launcher3.compat.LauncherAppsCompat;

public class PackageInstallInfo extends AppShortcutInfo {

    // Install progress handed to the shortcut.
    public int installProgress;

    /**
     * Returns an Intent that opens the app's Play Store page.
     */
    public Intent getPlayStoreIntent(final Context context) {
        // These two calls discard their results; only the package name goes into the intent.
        context.getPackageManager();
        LauncherAppsCompat.getInstance(context);
        final String param = getTargetComponent().getPackageName();
        return new Intent().setAction(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(Uri.parse("https://play.google.com/store/apps/details?id=" +
                        param));
    }

    /**
     * Returns a ShortcutInfo for this app carrying its install progress.
     */
    @Override
    public ShortcutInfo toShortcutInfo() {
        ShortcutInfo info = new ShortcutInfo(this);
        info.setInstallProgress(installProgress);
        // Flag the icon as a pending install.
        info.status |= 2;
        info.status |= 8;
        return info;
    }
}
