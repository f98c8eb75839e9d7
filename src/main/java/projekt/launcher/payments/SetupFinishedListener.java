package projekt.launcher.payments;

import com.android.launcher3.BillingClientStateListener;
import com.android.launcher3.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ItemInfo3;
import com.android.launcher3.StringDecryptor;
import com.android.launcher3.Unit;

/**
 * Runs the callback only when billing setup succeeds with code 0; other results and disconnects
 * are ignored.
 */
public final class SetupFinishedListener implements BillingClientStateListener {
  public final Function0<Unit> callback;

  public SetupFinishedListener(Function0<Unit> callback) {
    this.callback = callback;
  }

  @Override
  public void onBillingServiceDisconnected() {}

  @Override
  public void onBillingSetupFinished(ItemInfo3 result) {
    Intrinsics.checkNotNullParameter(result,
        StringDecryptor.decrypt(-271259172600L));
    if (result.responseCode == 0) {
      callback.call();
    }
  }
}
