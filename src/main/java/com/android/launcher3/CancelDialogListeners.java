/*
 * One shared listener with no state: a click on any button it is attached to asks the payment
 * manager to refresh purchases, whichever button was pressed.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import projekt.launcher.App;

/**
 * Buttons of the plus-verification dialogs in the settings screen.
 */
public final class CancelDialogListeners implements DialogInterface.OnClickListener {

    /** Retry: checks the owned purchases again, which verifies them anew. */
    public static final CancelDialogListeners RETRY = new CancelDialogListeners();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        App.Companion.getPaymentManager().refreshPurchases();
    }
}
