/*
 * Packs several launcher actions behind one Runnable, with an integer code picking the branch in
 * run() and the stored launcher supplying the context for every branch. Code 0 does no work itself
 * but schedules a code-1 runnable through AppComponent.runTask. Code 1 refreshes the packages of
 * the launcher's activities for each user profile. Code 2 opens a URL read from a string resource,
 * and any other code opens this app's store listing.
 */
package com.android.launcher3;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.net.Uri;
import android.os.UserHandle;

import com.android.launcher3.compat.UserManagerCompat;

import java.util.List;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

public final class LauncherTaskRunnable implements Runnable {
    // Selects which task run() performs.
    public final int action;
    public final ProjektLauncher launcher;

    public LauncherTaskRunnable(final ProjektLauncher launcher, final int action) {
        this.action = action;
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                final ProjektLauncher taskLauncher = this.launcher;
                // The refresh is handed off as a new code-1 runnable instead of being run inline,
                // so it executes wherever runTask dispatches it.
                AppComponent.runTask(taskLauncher, null, new LauncherTaskRunnable(taskLauncher, 1), false);
                return;
            // Java matches cases regardless of their order, so this branch runs only for codes
            // other than 0, 1 and 2.
            default:
                final ProjektLauncher storeLauncher = this.launcher;
                final Intent storeIntent = new Intent("android.intent.action.VIEW");
                // The listing is built from this app's own package name.
                storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + storeLauncher.getPackageName()));
                // Restricting the package sends the link to the Play Store app instead of a
                // browser chooser; if that app is absent the link opens without the restriction.
                storeIntent.setPackage("com.android.vending");
                if (storeIntent.resolveActivity(storeLauncher.getPackageManager()) == null) {
                    storeIntent.setPackage(null);
                }
                storeLauncher.startActivity(storeIntent);
                return;
            case 2:
                final ProjektLauncher companionLauncher = this.launcher;
                final Intent companionIntent = new Intent("android.intent.action.VIEW");
                companionIntent.setData(Uri.parse(companionLauncher.getString(R.string.google_companion_dialog_url)));
                companionLauncher.startActivity(companionIntent);
                return;
            case 1:
                final ProjektLauncher refreshLauncher = this.launcher;
                final List<LauncherActivityInfo> activities = ActionBarUtils.getLauncherActivities(refreshLauncher);
                // The activity list is fetched once and reused for every profile, so each
                // activity's package is refreshed once per profile; two profiles and three
                // activities give six refreshPackage calls.
                for (final UserHandle userHandle : UserManagerCompat.getInstance(refreshLauncher).getUserProfiles()) {
                    for (final LauncherActivityInfo info : activities) {
                        final String packageName = info.getComponentName().getPackageName();
                        refreshLauncher.getAppModel().packageHandler.refreshPackage(packageName, userHandle);
                    }
                }
                return;
        }
    }
}
