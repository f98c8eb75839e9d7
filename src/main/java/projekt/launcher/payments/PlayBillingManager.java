/*
 * Connects to Google Play Billing, finds a purchase of one product, and checks it against a bcrypt
 * hash kept in app settings or, failing that, posts its token and signature to a remote validation
 * endpoint. It then sets the app's stored version and ready state from the result and from
 * installer checks. initWithActivity and refreshPurchases open a connection when the client is not
 * ready and continue from the setup callback. startConnection must run before initWithActivity,
 * endConnection or refreshPurchases, because they throw while billingClient is unset. Purchase
 * updates arrive in onPurchasesUpdated, which feeds handlePurchases, and handleInstallerCheck
 * closes the connection and writes the final value to the shared App instance.
 */
package projekt.launcher.payments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import at.favre.lib.crypto.bcrypt.BCrypt;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.launcher3.DispatchRunnable;
import com.android.launcher3.Fallback;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.MarketTarget;
import com.android.launcher3.CallbackDispatcher;
import com.android.launcher3.StringDecryptor;
import com.android.launcher3.ValidationCallback;
import com.android.launcher3.ValidationResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.LauncherKeyService;

/**
 * Registered as the purchase listener of every client that startConnection builds, so purchase
 * results from those clients arrive in onPurchasesUpdated.
 */
public final class PlayBillingManager implements PurchasesUpdatedListener {

  /**
   * Must be non-null when startConnection runs, which otherwise throws IllegalArgumentException;
   * also supplies the toasts and strings in onPurchasesUpdated.
   */
  public final Context context;

  public PlayBillingManager(Context context) {
    StringDecryptor.decrypt(-3007153340152L);
    this.context = context;
  }

  /**
   * Set by initWithActivity.
   */
  public Activity activity;

  /**
   * Replaced with a fresh client on each startConnection call; the other methods call
   * throwUninitializedPropertyAccessException while it is still null.
   */
  public BillingClient billingClient;

  @Override
  public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
    Intrinsics.checkNotNullParameter(result,
        StringDecryptor.decrypt(-3638513532664L));
    // Codes follow BillingClient.BillingResponseCode: 0 is OK and 1 is a user cancel, the listed
    // error codes show a toast with the numeric code, and any other code is ignored.
    switch (result.getResponseCode()) {
      case 0:
        handlePurchases(purchases);
        // After handling, a DispatchRunnable built on this manager is posted to the main thread
        // with a 500 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this), 500L);
        break;
      case 1:
        Toast.makeText(context, R.string.iap_cancelled, Toast.LENGTH_LONG).show();
        // Cancelling closes the connection, so the next initWithActivity or refreshPurchases call
        // finds the client not ready and reconnects.
        endConnection();
        break;
      case -2:
      case -1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 8: {
        String str = context.getString(R.string.iap_error);
        Intrinsics.checkNotNullExpressionValue(str,
            StringDecryptor.decrypt(-3668578303736L));
        // The single response code fills the iap_error format; for example code 6 yields that
        // string with 6 substituted.
        String format = String.format(str,
            Arrays.copyOf(new Object[] {
                result.getResponseCode()
            }, 1));
        Intrinsics.checkNotNullExpressionValue(format,
            StringDecryptor.decrypt(-3831787060984L));
        Toast.makeText(context, format, Toast.LENGTH_LONG).show();
        break;
      }
      default:
        break;
    }
  }

  /**
   * Stores the activity and queries details for one product of one type, passing the result to a
   * CallbackDispatcher built on this manager and activity. If the client is not connected, the
   * query waits until setup succeeds and is dropped if setup fails.
   */
  public final void initWithActivity(final Activity activity) {
    Intrinsics.checkNotNullParameter(activity,
        StringDecryptor.decrypt(-3539729284856L));
    this.activity = activity;
    Function0<Unit> querySkuDetails = new Function0<Unit>() {

      @Override
      public Unit invoke() {
        List<String> skusList = CollectionsKt.listOf(StringDecryptor.decrypt(-301323943672L));
        ArrayList<String> arrayList = new ArrayList<>(skusList);
        String skuType = StringDecryptor.decrypt(-335683682040L);
        StringDecryptor.decrypt(-361453485816L);
        PlayBillingManager manager = PlayBillingManager.this;
        // Read when invoke runs rather than captured earlier, so it sees the client created by the
        // startConnection call below.
        BillingClient client = manager.billingClient;
        if (client == null) {
          Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(-580496817912L));
          throw null;
        }
        CallbackDispatcher callback = new CallbackDispatcher(manager, activity);
        client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(arrayList)
            .setType(skuType).build(), callback);
        return Unit.INSTANCE;
      }
    };
    BillingClient client = this.billingClient;
    if (client == null) {
      Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(-3578383990520L));
      throw null;
    }
    if (client.isReady()) {
      querySkuDetails.invoke();
    }
    else {
      // startConnection builds a new client before connecting, and querySkuDetails later reads
      // that new client.
      startConnection(new SetupFinishedListener(querySkuDetails));
    }
  }

  /**
   * Only a ready client is closed; an unconnected client is left as is, but an unset field still
   * throws.
   */
  public final void endConnection() {
    BillingClient client = this.billingClient;
    if (client == null) {
      Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(-3419470200568L));
      throw null;
    }
    if (client.isReady()) {
      BillingClient client2 = this.billingClient;
      if (client2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(-3479599742712L));
        throw null;
      }
      client2.endConnection();
    }
  }

  /**
   * Builds a new client with this manager as purchase listener and pending purchases enabled,
   * stores it, then starts connecting with the given listener if it is not yet ready.
   */
  public final void startConnection(final BillingClientStateListener listener) {
    StringDecryptor.decrypt(-3041513078520L);
    final Context context = this.context;
    if (context == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    }
    BillingClient billingClient = BillingClient.newBuilder(context).setListener(this)
        .enablePendingPurchases().build();
    StringDecryptor.decrypt(-3080167784184L);
    this.billingClient = billingClient;
    if (!billingClient.isReady()) {
      BillingClient client = this.billingClient;
      if (client == null) {
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(-3359340658424L));
        throw null;
      }
      client.startConnection(listener);
    }
  }

  /**
   * Looks for the first purchase that contains the product and is in state 1 (purchased), in the
   * given list or, when the list is null, in the client's purchases of one type. A match is
   * verified and the method returns; when none matches, handleInstallerCheck runs with a fixed
   * fallback code.
   */
  public final void handlePurchases(final List<Purchase> list) {
    Function1<Purchase, Unit> checkAndSave = new Function1<Purchase, Unit>() {
      @Override
      public Unit invoke(Purchase purchase) {
        Intrinsics.checkNotNullParameter(purchase,
            StringDecryptor.decrypt(-1035763351288L));
        String json = purchase.getOriginalJson();
        Intrinsics.checkNotNullExpressionValue(json,
            StringDecryptor.decrypt(-1074418056952L));
        // bcrypt verification treats the raw purchase JSON as the password and compares it with a
        // hash read from settings; a missing setting falls back to a default value.
        char[] charArray = json.toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray,
            StringDecryptor.decrypt(-1147432500984L));
        String string = App.Companion.getSettings().prefs
            .getString(StringDecryptor.decrypt(-6550501359352L),
                StringDecryptor.decrypt(-6606335934200L));
        // Throws if the settings lookup still yields null.
        Intrinsics.checkNotNull(string);
        char[] charArray2 = string.toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray2,
            StringDecryptor.decrypt(-1555454394104L));
        // Both inputs become byte arrays that are wiped after verification; a hash that cannot
        // be parsed counts as a failed verification instead of throwing.
        BCrypt.Result verification = BCrypt.verifyer().verify(charArray, charArray2);
        if (verification.verified) {
          // The purchase matches the locally stored hash
          handleInstallerCheck(Integer.parseInt(StringDecryptor.decrypt(-1731548053240L)));
        }
        else {
          // On mismatch the token and signature are posted as JSON through a newly built Retrofit
          // instance; the asynchronous response goes to ValidationCallback with this manager and
          // purchase, and no installer check runs on this path.
          PlayBillingManager manager = PlayBillingManager.this;
          JsonObject jsonObject = new JsonObject();
          String str3 = StringDecryptor.decrypt(-4497506991864L);
          String str4 = purchase.getPurchaseToken();
          jsonObject.addProperty(str3, str4);
          String str5 = StringDecryptor.decrypt(-4531866730232L);
          String str6 = purchase.getSignature();
          jsonObject.addProperty(str5, str6);
          Retrofit.Builder builder = new Retrofit.Builder();
          builder.baseUrl(StringDecryptor.decrypt(-4574816403192L));
          GsonConverterFactory create = GsonConverterFactory.create();
          builder.addConverterFactory(create);
          builder.build().create(LicenseValidationApi.class).validate(jsonObject)
              .enqueue(new ValidationCallback(manager, purchase));
        }
        return Unit.INSTANCE;
      }
    };
    // A non-null but empty list skips the loop and ends in the fallback check below.
    if (list != null) {
      for (Purchase purchase : list) {
        boolean areEqual = purchase.getSkus().contains(StringDecryptor.decrypt(-4059420327672L));
        if (areEqual) {
          int i = purchase.getPurchaseState();
          if (i == 1) {
            checkAndSave.invoke(purchase);
            // Returning here skips the fallback check, so only the first matching purchase is
            // handled.
            return;
          }
        }
      }
    }
    else {
      BillingClient billingClient = this.billingClient;
      if (billingClient == null) {
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(-4093780066040L));
        throw null;
      }
      String skuType = StringDecryptor.decrypt(-4153909608184L);
      // queryPurchases answers synchronously from the client's local purchase cache.
      Purchase.PurchasesResult binding = billingClient.queryPurchases(skuType);
      Intrinsics.checkNotNullExpressionValue(binding,
          StringDecryptor.decrypt(-4179679411960L));
      List<Purchase> list2 = binding.getPurchasesList();
      // A null purchase list also ends in the fallback check.
      if (list2 != null) {
        for (Purchase purchase2 : list2) {
          boolean areEqual2 = purchase2.getSkus().contains(StringDecryptor.decrypt(-4398722744056L));
          if (areEqual2
              && purchase2.getPurchaseState() == 1) {
            StringDecryptor.decrypt(-4433082482424L);
            checkAndSave.invoke(purchase2);
            return;
          }
        }
      }
    }
    handleInstallerCheck(Integer.parseInt(StringDecryptor.decrypt(-4471737188088L)));
  }

  /**
   * Ends the billing connection, then adjusts code i: if the installer matches neither of two
   * accepted values, i becomes a fixed code, and one particular code is replaced by
   * Fallback.defaultValue. The result goes to App.storedVersion, then LauncherUtils.enabled is
   * recomputed and the app is marked ready, the launcher reloaded, or LauncherKeyService
   * restarted.
   */
  public final void handleInstallerCheck(int i) {
    App.Companion companion = App.Companion;
    App app = companion.getInstance();
    endConnection();
    Application application = companion.getInstance();
    // getInstallerPackageName can return null, for example for sideloaded installs; null matches
    // neither accepted value and takes the first branch.
    String installerPackageName = application.getPackageManager()
        .getInstallerPackageName(application.getPackageName());
    if (!Intrinsics.areEqual(installerPackageName,
          StringDecryptor.decrypt(-5837536788216L))
        && !Intrinsics.areEqual(installerPackageName,
          StringDecryptor.decrypt(-5923436134136L))
    ) {
      i = Integer.parseInt(StringDecryptor.decrypt(-6073759989496L));
    }
    else if (Integer.parseInt(StringDecryptor.decrypt(-6035105283832L)) == i) {
      i = Integer.parseInt(Fallback.defaultValue);
    }
    app.storedVersion = i;
    // Recomputed only after storedVersion has been written.
    LauncherUtils.enabled = !LauncherUtils.shouldBlock(app);
    boolean installedFromStore = false;
    // installedFromStore becomes true only when the MarketTarget package is enabled and its
    // installer matches one expected value; a missing package throws NameNotFoundException and
    // leaves it false.
    try {
      PackageManager packageManager = companion.getInstance().getPackageManager();
      String targetPackage = MarketTarget.packageName;
      if (packageManager.getApplicationInfo(targetPackage, 0).enabled
          && Intrinsics.areEqual(packageManager.getInstallerPackageName(targetPackage),
            StringDecryptor.decrypt(-6116709662456L))) {
        installedFromStore = true;
      }
    }
    catch (PackageManager.NameNotFoundException ignored) {
    }
    // Without that package the app becomes ready unless shouldBlock, checked again here, says to
    // block, in which case the launcher is reloaded.
    if (!installedFromStore) {
      if (!LauncherUtils.shouldBlock(app)) {
        app.ready = true;
      }
      else {
        App.Companion companion2 = App.Companion;
        companion2.reloadLauncher();
      }
    }
    else if (app.storedVersion != Integer.parseInt(Fallback.defaultValue)
        && !app.ready
    ) {
      App.Companion companion3 = App.Companion;
      try {
        Intent intent = new Intent(companion3.getInstance(), LauncherKeyService.class);
        try {
          // Any running instance is stopped first; failures there are ignored.
          companion3.getInstance().stopService(intent);
        }
        catch (Exception ignored) {
        }
        Context serviceContext = companion3.getInstance();
        ContextCompat.startForegroundService(serviceContext, intent);
      }
      catch (NullPointerException unused) {
      }
    }
  }

  /**
   * Re-checks cached purchases through handlePurchases(null), connecting first when the client is
   * not ready; a failed setup skips the check and a disconnect does nothing.
   */
  public final void refreshPurchases() {
    BillingClient client = this.billingClient;
    if (client == null) {
      Intrinsics.throwUninitializedPropertyAccessException(
          StringDecryptor.decrypt(-3999290785528L));
      throw null;
    }
    if (client.isReady()) {
      handlePurchases(null);
    }
    else {
      startConnection(new BillingClientStateListener() {
        @Override
        public void onBillingServiceDisconnected() {
        }

        @Override
        public void onBillingSetupFinished(BillingResult result) {
          Intrinsics.checkNotNullParameter(result,
              StringDecryptor.decrypt(-241194401528L));
          if (result.getResponseCode() == 0) {
            PlayBillingManager.this.handlePurchases(null);
          }
        }
      });
    }
  }

  /**
   * Retrofit endpoint used by handlePurchases; the base URL is set when the Retrofit instance is
   * built.
   */
  public interface LicenseValidationApi {
    @Headers("Content-Type: application/json")
    @POST("/v1/launcher/validate")
    Call<ValidationResponse> validate(@Body JsonObject body);
  }
}
