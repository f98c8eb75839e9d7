/*
 * Handles clicks on launcher dialog buttons, picking the behavior from an action code fixed at
 * construction. Codes 0 and 1 can open follow-up dialogs whose positive buttons are new instances
 * of this listener with codes 5 and 4, so one click can lead to another dialog handled by this
 * class. Codes 2 to 4 restart, recreate or start payment, and any other code opens the store
 * listing.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.App;
import projekt.launcher.R;

/** Dialog button handler; the action code picks what a click does. */
public final class DialogActionListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Each handled case returns, so only codes outside 0 to 4 reach the store link after the
        // switch.
        switch (action) {
            case 0: {
                // The store page opens only when the package check returns false; when it returns
                // true, a failure dialog with a retry button is shown instead.
                if (!LauncherUtils.isPackageEnabled(activity.getPackageManager(), MarketTarget.packageName)) {
                    final Uri uri =
                            Uri.parse("market://details?id=" + MarketTarget.packageName);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.home_category_get_plus_play_failed_title);
                    builder.setMessage(R.string.home_category_get_plus_play_failed_summary);
                    builder.setCancelable(true);
                    // Code 5 has no case, so the retry click falls through to opening the store
                    // page.
                    final AlertDialog.Builder builderWithRetry = builder.setPositiveButton(
                            R.string.home_category_get_plus_play_failed_try_again,
                            new DialogActionListener(activity, 5));
                    builderWithRetry.setNegativeButton(android.R.string.ok, DialogClickHandler.DISMISS);
                    builderWithRetry.show();
                }
                return;
            } case 1: {
                final Activity hostActivity = activity;
                // Without a connection only a toast is shown, but the counter below still goes up.
                if (!LauncherUtils.isNetworkConnected(hostActivity)) {
                    Toast.makeText(
                            hostActivity, R.string.iap_no_connection, Toast.LENGTH_SHORT
                    ).show();
                } else if (App.getDefaultPrefs().getInt("purchase_attempts", 0) > 1) {
                    // Counts 0 and 1 start payment directly, so the third click (count 2) is the
                    // first to show this warning; its continue button uses code 4 to start payment
                    // anyway.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                    builder.setTitle(R.string.iap_bug_title);
                    builder.setMessage(R.string.iap_bug_text);
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            R.string.dialog_continue,
                            new DialogActionListener(hostActivity, 4));
                    builder.setNegativeButton(android.R.string.cancel, DialogClickHandler.DISMISS);
                    builder.create().show();
                } else App.Companion.getPaymentManager().initWithActivity(hostActivity);
                // Runs after every branch of this case, so each click raises the stored count by
                // one.
                App.getDefaultPrefs().edit().putInt(
                        "purchase_attempts",
                        App.getDefaultPrefs().getInt("purchase_attempts", 0) + 1
                ).apply();
                return;
            } case 2: {
                LauncherUtils.scheduleRestart(activity);
                dialog.dismiss();
                return;
            } case 3: {
                activity.recreate();
                return;
            } case 4: {
                App.Companion.getPaymentManager().initWithActivity(activity);
                dialog.dismiss();
                return;
            }
        }
        final Uri uri = Uri.parse("market://details?id=" + MarketTarget.packageName);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public final Activity activity;
    public final int action;

    /**
     * Every branch stores the same activity, so the code only changes behavior in onClick.
     */
    public DialogActionListener(final Activity activity, final int action) {
        switch (action) {
            case 1: this.activity = ((Activity) (activity)); break;
            case 2: this.activity = ((Activity) (activity)); break;
            case 3: this.activity = ((Activity) (activity)); break;
            case 4: this.activity = ((Activity) (activity)); break;
            default: this.activity = ((Activity) (activity)); break;
        }
        this.action = action;
    }
}
