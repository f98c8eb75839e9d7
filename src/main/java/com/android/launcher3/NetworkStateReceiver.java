/*
 * Broadcast receiver that asks the payment manager to refresh purchases when it receives a
 * broadcast and the device reports a network connection. Without connectivity, the broadcast is
 * ignored.
 */
package com.android.launcher3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import projekt.launcher.App;

/**
 * Rechecks the purchases when the device is connected again, since the licence check needs the network.
 */
public final class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LauncherUtils.isNetworkConnected(context)) {
            App.Companion.getPaymentManager().refreshPurchases();
        }
    }
}
