package com.android.launcher3;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.Purchase;

import java.util.Collections;

import at.favre.lib.crypto.bcrypt.BCrypt;
import projekt.launcher.App;
import projekt.launcher.payments.PlayBillingManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the licence server's answer for one purchase. A valid purchase gets its hash stored,
 * so the local check accepts it from then on, and is acknowledged with the store when it is not
 * yet; the acknowledgement then runs the installer check. An already acknowledged purchase runs
 * through the manager's local check again. A refused purchase, or no answer, counts as no
 * purchase.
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
        if (!response.isSuccessful()) {
            manager.handlePurchases(Collections.emptyList());
            return;
        }
        // Stored under the key that the manager's local check reads the hash from.
        String hash = BCrypt.withDefaults().hashToString(12, purchase.getOriginalJson().toCharArray());
        App.Companion.getSettings().prefs.edit().putString(StringDecryptor.decrypt(-6550501359352L), hash).apply();
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build();
            manager.billingClient.acknowledgePurchase(params, new SettingsActionHandler(manager));
        } else {
            manager.handlePurchases(Collections.singletonList(purchase));
        }
    }

    @Override
    public void onFailure(Call<ValidationResponse> call, Throwable t) {
        manager.handlePurchases(Collections.emptyList());
    }
}
