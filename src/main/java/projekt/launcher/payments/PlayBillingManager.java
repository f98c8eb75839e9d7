package projekt.launcher.payments;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.launcher3.ApiBuilder;
import com.android.launcher3.ApiCall;
import com.android.launcher3.Body;
import com.android.launcher3.BillingClient;
import com.android.launcher3.BillingClientImpl;
import com.android.launcher3.BillingClientStateListener;
import com.android.launcher3.BillingCode;
import com.android.launcher3.BillingServiceConnection;
import com.android.launcher3.BroadcastManager;
import com.android.launcher3.ByteUtils;
import com.android.launcher3.ContextUtils;
import com.android.launcher3.CryptoException;
import com.android.launcher3.DispatchRunnable;
import com.android.launcher3.Fallback;
import com.android.launcher3.Function0;
import com.android.launcher3.Function1;
import com.android.launcher3.GsonConverterFactory;
import com.android.launcher3.HashParser;
import com.android.launcher3.Headers;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ItemInfo3;
import com.android.launcher3.ItemsCallback;
import com.android.launcher3.JsonNullValue;
import com.android.launcher3.JsonObject;
import com.android.launcher3.JsonPrimitive;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.Log;
import com.android.launcher3.MarketTarget;
import com.android.launcher3.MathUtils;
import com.android.launcher3.POST;
import com.android.launcher3.PasswordLengthStrategies;
import com.android.launcher3.PurchaseFlowCallback;
import com.android.launcher3.QueryTask;
import com.android.launcher3.ReceiverHolder;
import com.android.launcher3.SecureCodec;
import com.android.launcher3.ShortcutInfo2;
import com.android.launcher3.SkuDetailsQuery;
import com.android.launcher3.SkuDetailsTimeoutTask;
import com.android.launcher3.SkuId;
import com.android.launcher3.StringDecryptor;
import com.android.launcher3.Unit;
import com.android.launcher3.ValidationCallback;
import com.android.launcher3.ValidationResponse;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.LauncherKeyService;

/**
 * Receives purchase updates from the billing client, checks them against a stored hash or a remote
 * validation service, and records the result on the App before deciding whether the launcher is
 * ready or the key service must be started.
 */
public final class PlayBillingManager implements ItemsCallback {

  public final Context context;

  public PlayBillingManager(Context context) {
    StringDecryptor.decrypt(-3007153340152L);
    this.context = context;
  }

  public Activity activity;

  public BillingClient billingClient;

  /**
   * Response code 0 handles the purchases and then posts a follow-up after 500 ms; code 1 shows
   * the cancelled message and closes the connection; the listed error codes only show a toast with
   * the numeric code; any other code is ignored.
   */
  @Override
  public void onPurchasesUpdated(ItemInfo3 result, List<ShortcutInfo2> purchases) {
    Intrinsics.checkNotNullParameter(result,
        StringDecryptor.decrypt(-3638513532664L));
    switch (result.responseCode) {
      case 0:
        handlePurchases(purchases);
        // The delayed post runs on the main looper, so the follow-up never runs on the billing
        // callback thread.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(this), 500L);
        break;
      case 1:
        Toast.makeText(context, R.string.iap_cancelled, Toast.LENGTH_LONG).show();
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
        // The error string is expected to hold one format placeholder, which receives the response
        // code, for example 6.
        String format = String.format(str,
            Arrays.copyOf(new Object[] {
                result.responseCode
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
   * Stores the activity and queries SKU details, connecting first if needed; the query only runs
   * once setup reports code 0.
   */
  public final void initWithActivity(final Activity activity) {
    Intrinsics.checkNotNullParameter(activity,
        StringDecryptor.decrypt(-3539729284856L));
    this.activity = activity;
    Function0<Unit> querySkuDetails = new Function0<Unit>() {

      @Override
      public Unit call() {
        List<String> skusList = MathUtils.getList(StringDecryptor.decrypt(-301323943672L));
        // The SKU list is copied before iterating, so the query works on its own list.
        ArrayList<String> arrayList = new ArrayList<>(skusList);
        String skuType = StringDecryptor.decrypt(-335683682040L);
        StringDecryptor.decrypt(-361453485816L);
        PlayBillingManager manager = PlayBillingManager.this;
        BillingClient client = manager.billingClient;
        if (client == null) {
          Intrinsics.throwNotInitialized(StringDecryptor.decrypt(-580496817912L));
          throw null;
        }
        PurchaseFlowCallback callback = new PurchaseFlowCallback(manager, activity);
        BillingClientImpl billingClientImpl = (BillingClientImpl) client;
        ItemInfo3 billingResult;
        // Each failure path reports to the callback with a null list, so the callback is always
        // told the outcome.
        if (!billingClientImpl.isReady()) {
          billingResult = BillingCode.CLIENT_DISCONNECTED;
          callback.onSkuDetailsResponse(billingResult, null);
        }
        else if (TextUtils.isEmpty(skuType)) {
          Log.w("BillingClient",
              "Please fix the input params. SKU type can't be empty.");
          billingResult = BillingCode.DEVELOPER_ERROR;
          callback.onSkuDetailsResponse(billingResult, null);
        }
        else {
          ArrayList<SkuId> skuIds = new ArrayList<>();
          for (String sku : arrayList) {
            // One empty SKU aborts the whole query with an exception rather than being skipped.
            if (TextUtils.isEmpty(sku)) {
              throw new IllegalArgumentException("SKU must be set.");
            }
            skuIds.add(new SkuId(sku));
          }
          // A null future means the query could not be scheduled
          if ((Future) billingClientImpl.executeAsync(
              new SkuDetailsQuery(billingClientImpl, skuType, skuIds, callback), 30000L,
              new SkuDetailsTimeoutTask(callback)) == null) {
            billingResult = billingClientImpl.connectionErrorResult();
            callback.onSkuDetailsResponse(billingResult, null);
          }
        }
        return Unit.INSTANCE;
      }
    };
    // billingClient is only assigned in startConnection, so calling this before any connection
    // throws.
    BillingClient client = this.billingClient;
    if (client == null) {
      Intrinsics.throwNotInitialized(StringDecryptor.decrypt(-3578383990520L));
      throw null;
    }
    if (client.isReady()) {
      querySkuDetails.call();
    }
    else {
      // The listener runs the query only on a successful setup; other results are dropped without
      // a callback.
      startConnection(new SetupFinishedListener(querySkuDetails));
    }
  }

  /**
   * Does nothing unless the client is ready. Once it has run, the state is always set to 3
   * (closed), even if a step threw, and a closed client cannot reconnect.
   */
  public final void endConnection() {
    BillingClient client = this.billingClient;
    if (client == null) {
      Intrinsics.throwNotInitialized(StringDecryptor.decrypt(-3419470200568L));
      throw null;
    }
    if (client.isReady()) {
      BillingClient client2 = this.billingClient;
      if (client2 == null) {
        Intrinsics.throwNotInitialized(StringDecryptor.decrypt(-3479599742712L));
        throw null;
      }
      BillingClientImpl billingClientImpl = (BillingClientImpl) client2;
      try {
        billingClientImpl.broadcastManager.unregister();
        BillingServiceConnection connection = billingClientImpl.serviceConnection;
        if (connection != null) {
          // Clearing the listener under the connection lock stops late service callbacks from
          // reaching a listener that was released.
          synchronized (connection.lock) {
            connection.listener = null;
            connection.disconnected = true;
          }
        }
        // Unbinding is only attempted while a bound service exists, which avoids unbinding a
        // connection that never bound.
        if (billingClientImpl.serviceConnection != null && billingClientImpl.service != null) {
          Log.d("BillingClient",
              "Unbinding from service.");
          billingClientImpl.context.unbindService(billingClientImpl.serviceConnection);
          billingClientImpl.serviceConnection = null;
        }
        billingClientImpl.service = null;
        ExecutorService executor = billingClientImpl.executor;
        if (executor != null) {
          // shutdownNow interrupts queued or running queries; their futures then end as cancelled
          // or failed.
          executor.shutdownNow();
          billingClientImpl.executor = null;
        }
      }
      catch (Exception e) {
        Log.w("BillingClient",
            "There was an exception while ending connection: " + String.valueOf(e));
      }
      finally {
        billingClientImpl.state = 3;
      }
    }
  }

  /**
   * Always builds a new client, replacing any earlier one, so a client closed with state 3 is
   * never reused here.
   */
  public final void startConnection(final BillingClientStateListener listener) {
    StringDecryptor.decrypt(-3041513078520L);
    final Context context = this.context;
    if (context == null) {
      throw new IllegalArgumentException("Please provide a valid Context.");
    }
    // The new client reports purchase updates back to this manager.
    BillingClient billingClient = new BillingClientImpl(null, context,
        this);
    StringDecryptor.decrypt(-3080167784184L);
    this.billingClient = billingClient;
    // When setup cannot start, the listener is called synchronously with the result. When binding
    // succeeds, the method returns early and the result arrives later through the service
    // connection.
    if (!billingClient.isReady()) {
      BillingClient client = this.billingClient;
      if (client == null) {
        Intrinsics.throwNotInitialized(StringDecryptor.decrypt(-3359340658424L));
        throw null;
      }
      BillingClientImpl billingClientImpl = (BillingClientImpl) client;
      ItemInfo3 billingResult;
      if (billingClientImpl.isReady()) {
        Log.d("BillingClient",
            "Service connection is valid. No need to re-initialize.");
        billingResult = BillingCode.OK;
      }
      else if (billingClientImpl.state == 1) {
        Log.w("BillingClient",
            "Client is already in the process of connecting to billing service.");
        billingResult = BillingCode.CONNECTING;
      }
      else if (billingClientImpl.state == 3) {
        Log.w("BillingClient",
            "Client was already closed and can't be reused. Please create another instance.");
        billingResult = BillingCode.CLIENT_DISCONNECTED;
      }
      else {
        // State 1 marks connecting; it is reset to 0 if no service can be bound.
        billingClientImpl.state = 1;
        BroadcastManager broadcastManager = billingClientImpl.broadcastManager;
        ReceiverHolder holder = (ReceiverHolder) broadcastManager.receiver;
        Context context2 = (Context) broadcastManager.context;
        IntentFilter intentFilter = new IntentFilter(
            "com.android.vending.billing.PURCHASES_UPDATED");
        // The registered flag keeps the purchases-updated receiver from being registered twice.
        if (!holder.registered) {
          context2.registerReceiver((ReceiverHolder) holder.listener.receiver,
              intentFilter);
          holder.registered = true;
        }
        Log.d("BillingClient",
            "Starting in-app billing setup.");
        billingClientImpl.serviceConnection = new BillingServiceConnection(billingClientImpl,
            listener);
        Intent intent = new Intent(
            "com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        PackageManager packageManager = billingClientImpl.context.getPackageManager();
        List<ResolveInfo> intentServices = packageManager.queryIntentServices(intent, 0);
        if (intentServices != null && !intentServices.isEmpty()) {
          ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
          if (serviceInfo != null) {
            String packageName = serviceInfo.packageName;
            String className = serviceInfo.name;
            String warning;
            // Only a service from the Play Store package is accepted; another package resolving
            // the same action is treated as an invalid store.
            if ("com.android.vending".equals(packageName)
                && className != null) {
              ComponentName component = new ComponentName(packageName, className);
              Intent explicitServiceIntent = new Intent(intent);
              explicitServiceIntent.setComponent(component);
              explicitServiceIntent.putExtra("playBillingLibraryVersion",
                  billingClientImpl.libraryVersion);
              if (billingClientImpl.context.bindService(explicitServiceIntent,
                  billingClientImpl.serviceConnection,
                  1)) {
                Log.d("BillingClient",
                    "Service was bonded successfully.");
                return;
              }
              warning = "Connection to Billing service is blocked.";
            }
            else {
              warning = "The device doesn't have valid Play Store.";
            }
            Log.w("BillingClient", warning);
          }
        }
        billingClientImpl.state = 0;
        Log.d("BillingClient",
            "Billing service unavailable on device.");
        billingResult = BillingCode.SERVICE_UNAVAILABLE;
      }
      listener.onBillingSetupFinished(billingResult);
    }
  }

  /**
   * A null list means "query owned purchases now" and a non-null list holds purchases from an
   * update. Only the first matching product that is not in state 4 is checked, and the method then
   * returns. With no match, the fixed fallback value is passed to the installer check.
   */
  public final void handlePurchases(final List<ShortcutInfo2> list) {
    Function1<ShortcutInfo2, Unit> checkAndSave = new Function1<ShortcutInfo2, Unit>() {
      @Override
      public Unit invoke(ShortcutInfo2 purchase) {
        Intrinsics.checkNotNullParameter(purchase,
            StringDecryptor.decrypt(-1035763351288L));
        Charset charset = SecureCodec.UTF_8;
        String json = purchase.getOriginalJson();
        Intrinsics.checkNotNullExpressionValue(json,
            StringDecryptor.decrypt(-1074418056952L));
        char[] charArray = json.toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray,
            StringDecryptor.decrypt(-1147432500984L));
        // The stored hash comes from preferences, falling back to a default value when none is
        // stored.
        String string = App.companion.getSettings().getPrefs()
            .getString(StringDecryptor.decrypt(-6550501359352L),
                StringDecryptor.decrypt(-6606335934200L));
        Intrinsics.checkNotNull(string);
        char[] charArray2 = string.toCharArray();
        Intrinsics.checkNotNullExpressionValue(charArray2,
            StringDecryptor.decrypt(-1555454394104L));
        byte[] purchaseBytes = null;
        byte[] storedHashBytes = null;
        SecureCodec.Result verification;
        try {
          // Both inputs become byte arrays so they can be wiped after verification.
          purchaseBytes = ByteUtils.from(charArray, charset).bytes;
          storedHashBytes = ByteUtils.from(charArray2, charset).bytes;
          try {
            SecureCodec.HashData hashData = ((HashParser.Default) SecureCodec.Version.DEFAULT.parser)
                .parse(storedHashBytes);
            SecureCodec.Version version = hashData.version;
            int maxPasswordLength = version.maxPasswordLength;
            verification = SecureCodec.Verifier.verify(version,
                new PasswordLengthStrategies.Strict(maxPasswordLength), purchaseBytes,
                hashData.cost, hashData.salt, hashData.hash);
          }
          catch (CryptoException e) {
            // A hash that cannot be parsed counts as a failed verification instead of throwing.
            verification = new SecureCodec.Result(e);
          }
        }
        finally {
          // Wipe the sensitive bytes whatever the outcome
          ByteUtils.wrap(purchaseBytes).mutable().wipe();
          ByteUtils.wrap(storedHashBytes).mutable().wipe();
        }
        if (verification.verified) {
          // The purchase matches the locally stored hash
          handleInstallerCheck(Integer.parseInt(StringDecryptor.decrypt(-1731548053240L)));
        }
        else {
          // When the local hash does not match, the purchase token and signature are sent for
          // remote validation. A null field is sent as JSON null, and the outcome is handled
          // asynchronously by ValidationCallback.
          PlayBillingManager manager = PlayBillingManager.this;
          JsonObject jsonObject = new JsonObject();
          String str3 = StringDecryptor.decrypt(-4497506991864L);
          String str4 = purchase.token;
          jsonObject.members.put(str3, str4 == null ? JsonNullValue.INSTANCE : new JsonPrimitive(
              str4));
          String str5 = StringDecryptor.decrypt(-4531866730232L);
          String str6 = purchase.signature;
          jsonObject.members.put(str5,
              str6 == null ? JsonNullValue.INSTANCE : new JsonPrimitive(str6));
          ApiBuilder.Builder builder = new ApiBuilder.Builder();
          builder.setBaseUrl(StringDecryptor.decrypt(-4574816403192L));
          GsonConverterFactory create = GsonConverterFactory.create();
          builder.converterFactories.add(create);
          builder.build().create(LicenseValidationApi.class).validate(jsonObject)
              .enqueue(new ValidationCallback(manager, purchase));
        }
        return Unit.INSTANCE;
      }
    };
    if (list != null) {
      for (ShortcutInfo2 purchase : list) {
        boolean areEqual = Intrinsics.areEqual(StringDecryptor.decrypt(-4059420327672L),
            purchase.json.optString("productId"));
        if (areEqual) {
          // A missing purchaseState defaults to 1. Every state except 4 is accepted, so 4 is the
          // only one skipped.
          int purchaseState = purchase.json.optInt("purchaseState", 1);
          int i;
          if (purchaseState != 4) {
            i = 1;
          }
          else {
            i = 2;
          }
          if (i == 1) {
            checkAndSave.invoke(purchase);
            return;
          }
        }
      }
    }
    else {
      BillingClient billingClient = this.billingClient;
      if (billingClient == null) {
        Intrinsics.throwNotInitialized(StringDecryptor.decrypt(-4093780066040L));
        throw null;
      }
      String skuType = StringDecryptor.decrypt(-4153909608184L);
      BillingClientImpl billingClientImpl = (BillingClientImpl) billingClient;
      ShortcutInfo2.Result binding;
      if (!billingClientImpl.isReady()) {
        binding = new ShortcutInfo2.Result(BillingCode.CLIENT_DISCONNECTED, null);
      }
      else if (TextUtils.isEmpty(skuType)) {
        Log.w("BillingClient",
          "Please provide a valid SKU type.");
        binding = new ShortcutInfo2.Result(BillingCode.DEVELOPER_ERROR, null);
      }
      else {
        // The query is bounded by the executor's limit and a blocking get of the same 5 s. A
        // timeout or cancellation maps to SERVICE_TIMEOUT, and any other failure maps to ERROR.
        long durationMs = 5_000L;
        QueryTask task = new QueryTask(billingClientImpl, skuType);
        Future delegate = billingClientImpl.executeAsync(task, durationMs, null);
        try {
          // This blocks the calling thread for up to 5 s, so it should not run on the main thread.
          binding = (ShortcutInfo2.Result) delegate.get(5_000L, TimeUnit.MILLISECONDS);
        }
        catch (TimeoutException | CancellationException unused) {
          binding = new ShortcutInfo2.Result(BillingCode.SERVICE_TIMEOUT, null);
        }
        catch (Exception unused2) {
          binding = new ShortcutInfo2.Result(BillingCode.ERROR, null);
        }
      }
      Intrinsics.checkNotNullExpressionValue(binding,
          StringDecryptor.decrypt(-4179679411960L));
      List<ShortcutInfo2> list2 = binding.purchases;
      if (list2 != null) {
        for (ShortcutInfo2 purchase2 : list2) {
          boolean areEqual2 = Intrinsics.areEqual(StringDecryptor.decrypt(-4398722744056L),
              purchase2.json.optString("productId"));
          if (areEqual2
              && (purchase2.json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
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
   * Always ends the billing connection first. The version passed in is replaced when the installer
   * is neither of the two expected packages, or when it equals a specific value, which maps to the
   * fallback default.
   */
  public final void handleInstallerCheck(int i) {
    App.Companion companion = App.companion;
    App app = companion.getApp();
    endConnection();
    Application application = companion.getApp();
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
    // storedVersion is written before the store check below, which reads it back.
    app.storedVersion = i;
    boolean installedFromStore = false;
    try {
      PackageManager packageManager = companion.getApp().getPackageManager();
      String targetPackage = MarketTarget.packageName;
      // A missing target package throws NameNotFoundException, which is caught and leaves
      // installedFromStore false.
      if (packageManager.getApplicationInfo(targetPackage, 0).enabled
          && Intrinsics.areEqual(packageManager.getInstallerPackageName(targetPackage),
            StringDecryptor.decrypt(-6116709662456L))) {
        installedFromStore = true;
      }
    }
    catch (PackageManager.NameNotFoundException ignored) {
    }
    // If the target package is not store-installed, the app is marked ready unless shouldBlock
    // says otherwise, in which case the configuration is reloaded.
    if (!installedFromStore) {
      if (!LauncherUtils.shouldBlock(app)) {
        app.ready = true;
      }
      else {
        App.Companion companion2 = App.companion;
        companion2.reloadConfig();
      }
    }
    else if (app.storedVersion != Integer.parseInt(Fallback.defaultValue)
        && !app.ready
    ) {
      App.Companion companion3 = App.companion;
      try {
        Intent intent = new Intent(companion3.getApp(), LauncherKeyService.class);
        try {
          // The service is stopped first so the start below runs it again from scratch; a failure
          // to stop is ignored.
          companion3.getApp().stopService(intent);
        }
        catch (Exception ignored) {
        }
        Context serviceContext = companion3.getApp();
        // From API 26 a background app must use startForegroundService.
        if (Build.VERSION.SDK_INT >= 26) {
          ContextUtils.Api26.startForegroundService(serviceContext, intent);
        }
        else {
          serviceContext.startService(intent);
        }
      }
      catch (NullPointerException unused) {
      }
    }
  }

  /**
   * Rechecks owned purchases, connecting first when the client is not ready. billingClient must
   * already be set by an earlier startConnection.
   */
  public final void refreshPurchases() {
    BillingClient client = this.billingClient;
    if (client == null) {
      Intrinsics.throwNotInitialized(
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
        public void onBillingSetupFinished(ItemInfo3 result) {
          Intrinsics.checkNotNullParameter(result,
              StringDecryptor.decrypt(-241194401528L));
          if (result.responseCode == 0) {
            PlayBillingManager.this.handlePurchases(null);
          }
        }
      });
    }
  }

  /**
   * The request body is the JSON object holding the token and signature built in handlePurchases.
   */
  public interface LicenseValidationApi {
    @Headers("Content-Type: application/json")
    @POST("/v1/launcher/validate")
    ApiCall<ValidationResponse> validate(@Body JsonObject body);
  }
}
