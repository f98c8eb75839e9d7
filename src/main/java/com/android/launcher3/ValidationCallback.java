/*
 * Retrofit callback for one purchase's licence check, reporting back to the PlayBillingManager it
 * was made with. Any failure, HTTP or network, goes to handlePurchases with an empty list. Success
 * writes a stored flag and then either starts acknowledgement through the billing client or goes
 * straight to the installer check.
 */
package com.android.launcher3;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import projekt.launcher.App;
import projekt.launcher.payments.PlayBillingManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the licence server's answer for one purchase. A valid purchase sets the flag for the
 * settings screen's "purchase verified" dialog and is acknowledged with the store when it is not
 * yet; the acknowledgement, or for an already acknowledged purchase the answer itself, runs the
 * installer check. A refused purchase, or no answer, counts as no purchase. No hash is stored for
 * the manager's local check: the purchase data is longer than the 72 bytes that check accepts.
 */
public final class ValidationCallback implements Callback<ValidationResponse> {
    public final PlayBillingManager manager;
    public final Purchase purchase;

    public ValidationCallback(PlayBillingManager manager, Purchase purchase) {
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onResponse(Call<ValidationResponse> call, Response<ValidationResponse> response) {
        // isSuccessful is true for any 2xx status; the body is never read.
        if (!response.isSuccessful()) {
            manager.handlePurchases(Collections.emptyList());
            return;
        }
        // The flag is written before acknowledging, so it stays set whatever the acknowledgement's
        // outcome.
        App.getStorage().prefs.edit().putBoolean(StringDecryptor.decrypt(-7010062860024L), true).apply();
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            // SettingsActionHandler receives the acknowledgement's result.
            manager.billingClient.acknowledgePurchase(params, new SettingsActionHandler(manager));
        } else {
            // The looked-up string must hold a decimal int, or parseInt throws
            // NumberFormatException.
            manager.handleInstallerCheck(Integer.parseInt(StringDecryptor.decrypt(-1731548053240L)));
        }
    }

    @Override
    public void onFailure(Call<ValidationResponse> call, Throwable t) {
        manager.handlePurchases(Collections.emptyList());
    }
}
