// Stand-in for Play Billing's purchase flow launch under the name the decompiled DeferredAction uses (obfuscated in the billing library).
package com.android.launcher3;

/** Starts a purchase; its outcome goes to the listener. */
public class PurchaseFlow {
    public final Listener listener;

    public PurchaseFlow(Listener listener) {
        this.listener = listener;
    }

    /** Ends the flow with the result code and the purchase data (null when none). */
    public void launchBillingFlow(int resultCode, Object data) {
        listener.onPurchaseResult(resultCode, data);
    }

    /** Takes the flow's outcome. */
    public interface Listener {
        void onPurchaseResult(int resultCode, Object data);
    }
}
