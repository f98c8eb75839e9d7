/*
 * Defers work until a billing connection is up: the stored callback runs once setup finishes with
 * response code 0, which initWithActivity uses to run its product query.
 */
package projekt.launcher.payments;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.StringDecryptor;
import kotlin.Unit;

public final class SetupFinishedListener implements BillingClientStateListener {
  public final Function0<Unit> callback;

  public SetupFinishedListener(Function0<Unit> callback) {
    this.callback = callback;
  }

  @Override
  public void onBillingServiceDisconnected() {}

  @Override
  public void onBillingSetupFinished(BillingResult result) {
    Intrinsics.checkNotNullParameter(result,
        StringDecryptor.decrypt(-271259172600L));
    // Any other code, and any disconnect, drops the callback without a retry.
    if (result.getResponseCode() == 0) {
      callback.invoke();
    }
  }
}
