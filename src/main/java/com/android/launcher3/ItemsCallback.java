/*
 * Single-method callback that receives a billing result together with the purchases it reports.
 */
package com.android.launcher3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import java.util.List;

public interface ItemsCallback
{
    void onPurchasesUpdated(final BillingResult info, final List<Purchase> items);
}
