/*
 * Reacts to the billing connection started in App.onCreate, and does nothing when the billing
 * service disconnects.
 */
package projekt.launcher

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Receives the result of the billing connection. */
class PurchaseResultListener : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // Purchases are refreshed only when setup returns response code zero.
        if (result.responseCode == 0) App.paymentManager.refreshPurchases()
    }

}
