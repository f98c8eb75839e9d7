package projekt.launcher

import com.android.launcher3.PurchaseListener
import com.android.launcher3.PurchaseResult

/** Receives the result of the billing connection. */
class PurchaseResultListener : PurchaseListener {

    override fun onConnected() {
    }

    override fun onResult(result: PurchaseResult) {
        // Purchases are only refreshed on response code 0; any other code is ignored.
        if (result.responseCode == 0) App.paymentManager.refreshPurchases()
    }

}
