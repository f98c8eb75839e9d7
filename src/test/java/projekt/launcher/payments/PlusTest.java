/*
 * Checks the Plus gating with no store answering. Before each test the launcher state is reset and
 * "StringDecryptor." system properties are set for the three hidden level ids, giving each level
 * the value the tests expect. After each test those properties and the licence address are
 * cleared, the local server is stopped, every settings screen opened here is destroyed and the
 * launcher reference is dropped. Purchases arrive only through storeSendsPurchase. Validation
 * reaches only the local server from licenceServerRefuses, which records each request body and
 * refuses it.
 */
package projekt.launcher.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.MarketTarget;
import com.android.launcher3.StringDecryptor;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.SampleApps;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.providers.LauncherKeyService;

/**
 * Plus: the get-Plus dialog, the purchase flow, the licence check and the Plus-locked settings. No store answers
 * here; a purchase comes only from a test, as the store's purchases update to the receiver the billing client
 * registers, and the test's own server at the hidden licence address refuses its validation.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusTest {

    /** Hidden ids of the licence levels that the billing manager parses on a refusal, and the level each test gives them. */
    private static final long NO_PURCHASE_LEVEL = -4471737188088L;
    private static final long RESET_LEVEL = -6035105283832L;
    private static final long NOT_FROM_STORE_LEVEL = -6073759989496L;
    /**
     * This id receives its property only in licenceServerRefuses; the after-hook clears it
     * together with the levels.
     */
    private static final long LICENCE_ADDRESS = -4574816403192L;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless licenceServerRefuses ran, which is why the after-hook checks it before
     * stopping.
     */
    private HttpServer licenceServer;
    /**
     * Request bodies in arrival order, added on the server's thread.
     */
    private final List<String> validations = new ArrayList<>();
    /**
     * Every settings controller that openSettings built, kept so the after-hook can take each
     * through pause, stop and destroy.
     */
    private final List<ActivityController<SettingsActivity>> opened = new ArrayList<>();

    @Before
    public void hideTheLevels() {
        SampleApps.resetLauncherState();
        setHidden(NO_PURCHASE_LEVEL, "1");
        setHidden(RESET_LEVEL, "2");
        // The refusal test waits for storedVersion 1, the value given to NO_PURCHASE_LEVEL here.
        setHidden(NOT_FROM_STORE_LEVEL, "3");
    }

    @After
    public void forgetTheRun() {
        for (long id : new long[] {NO_PURCHASE_LEVEL, RESET_LEVEL, NOT_FROM_STORE_LEVEL, LICENCE_ADDRESS}) {
            // System properties last for the whole JVM, so values left here would reach later
            // tests.
            System.clearProperty("StringDecryptor." + id);
        }
        if (licenceServer != null) {
            licenceServer.stop(0);
        }
        // A settings screen left open would still take the reload broadcasts of later tests.
        for (ActivityController<SettingsActivity> settings : opened) {
            settings.pause().stop().destroy();
        }
        LauncherAppState.getInstance().launcher = null;
    }

    private static void setHidden(long id, String value) {
        System.setProperty("StringDecryptor." + id, value);
    }

    /** Points the hidden licence address at a server on this machine that keeps and refuses every validation. */
    private void licenceServerRefuses() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the address.
        licenceServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        licenceServer.createContext("/", exchange -> {
            validations.add(new String(exchange.getRequestBody().readAllBytes()));
            byte[] body = "{}".getBytes();
            // Every request gets status 403 with the body "{}", whatever it contains.
            exchange.sendResponseHeaders(403, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        licenceServer.start();
        // The address ends in "/" so every request lands in the context created for "/".
        setHidden(LICENCE_ADDRESS, "http://127.0.0.1:" + licenceServer.getAddress().getPort() + "/");
    }

    /** The store's purchases update for the Plus product, as Play sends it to the billing client's receiver. */
    private void storeSendsPurchase(boolean acknowledged) throws Exception {
        // The purchase JSON fields are fixed except acknowledged, which each test chooses;
        // "token-1" is the token the refusal test later finds in the validation body.
        JSONObject purchase = new JSONObject().put("orderId", "GPA.0001").put("packageName", app.getPackageName())
                .put("productId", StringDecryptor.decrypt(-4059420327672L)).put("purchaseTime", 1L)
                .put("purchaseState", 0).put("purchaseToken", "token-1").put("acknowledged", acknowledged);
        // Response code 0 comes with the purchase data and signature extras on the
        // purchases-updated action.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", "signature"));
        // Idling runs the registered receiver before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Tries up to 1000 times, 20 ms apart, about 20 seconds in all. It does not idle the main
        // looper, so it only waits for work done on other threads.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        // The last check fails the test if the condition still does not hold after the loop.
        assertTrue(condition.getAsBoolean());
    }

    /** Opens the settings over a running launcher, in the Material theme of the settings screen. */
    private ActivityController<SettingsActivity> openSettings() {
        // A launcher is set up first, so the settings open over a running launcher.
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        ActivityInfo info = new ActivityInfo();
        info.name = SettingsActivity.class.getName();
        info.packageName = app.getPackageName();
        info.applicationInfo = app.getApplicationInfo();
        info.theme = com.google.android.material.R.style.Theme_MaterialComponents_DayNight_DarkActionBar;
        // Registering the activity with the Material theme in the package manager gives the
        // settings screen that theme when it is built.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        opened.add(settings);
        return settings;
    }

    private static PreferenceFragmentCompat page(SettingsActivity activity) {
        // Idling first lets pending navigation finish, so the primary navigation fragment is the
        // page now shown.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        return (PreferenceFragmentCompat) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The dialog showing, with its title; the tests of Plus-locked pages see the Pro dialog with it. */
    public static AlertDialog dialog(int titleId) {
        // The assertions fail if the latest dialog is dismissed or has another title.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(dialog.getContext().getString(titleId), title.getText().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work the button posts, such as starting an activity or recreating the
        // screen, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the Plus-locked dashboards list of the interface page; returns its picker, null if none opened. */
    private static Fragment tapDashboards(SettingsActivity settings) {
        page(settings).findPreference("home_interface").performClick();
        PreferenceFragmentCompat page = page(settings);
        page.findPreference("pref_hidden_dashboards").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Preference dialogs are added under this tag, so null means no picker opened.
        return page.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
    }

    @Test
    public void getPlusDialogOpensTheStorePageOrStartsTheInAppPurchase() {
        SettingsActivity settings = openSettings().get();
        page(settings).findPreference("home_get_plus").performClick();
        press(dialog(R.string.home_category_get_plus_dialog_title), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(settings).getNextStartedActivity();
        // The positive button opens the store page for MarketTarget.packageName.
        assertEquals("market://details?id=" + MarketTarget.packageName, store.getDataString());

        page(settings).findPreference("home_get_plus").performClick();
        press(dialog(R.string.home_category_get_plus_dialog_title), DialogInterface.BUTTON_NEUTRAL);
        // The neutral button starts the in-app purchase: the payment manager keeps the settings
        // activity and counts one attempt.
        assertSame(settings, App.Companion.getPaymentManager().activity);
        assertEquals(1, App.getDefaultPrefs().getInt("purchase_attempts", 0));
        // No store runs in the test, so the billing client never becomes ready.
        assertFalse(App.Companion.getPaymentManager().billingClient.isReady());
    }

    @Test
    public void aStartAndANetworkChangeLeaveTheLauncherUnpaid() {
        // A connectivity change alone must not unlock anything.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        App instance = App.Companion.getInstance();
        assertFalse(App.Companion.getPaymentManager().billingClient.isReady());
        // storedVersion -1 and ready false mean no licence level has been stored.
        assertEquals(-1, instance.storedVersion);
        assertFalse(instance.ready);
        assertTrue(LauncherUtils.shouldBlock(instance));
        assertFalse(LauncherUtils.enabled);
    }

    @Test
    public void aStorePurchaseIsSentForValidationAndRefused() throws Exception {
        licenceServerRefuses();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), StringDecryptor.decrypt(-5837536788216L));
        storeSendsPurchase(true);
        App instance = App.Companion.getInstance();
        // The refusal counts as no purchase: the level the test gave it.
        waitFor(() -> instance.storedVersion == 1);
        // The first request body carries the purchase token, which shows the purchase reached
        // validation.
        assertTrue(validations.get(0).contains("token-1"));
        assertTrue(LauncherUtils.shouldBlock(instance));
        assertFalse(LauncherUtils.enabled);
    }

    @Test
    public void theLicenceCheckRefusesAndTheSettingsStayLocked() throws Exception {
        licenceServerRefuses();
        PackageInfo keyApp = new PackageInfo();
        keyApp.packageName = MarketTarget.packageName;
        keyApp.applicationInfo = new ApplicationInfo();
        keyApp.applicationInfo.packageName = MarketTarget.packageName;
        keyApp.applicationInfo.enabled = true;
        // An enabled package with MarketTarget's name is installed, and its installer is set on
        // the next line.
        shadowOf(app.getPackageManager()).installPackage(keyApp);
        app.getPackageManager().setInstallerPackageName(MarketTarget.packageName, StringDecryptor.decrypt(-6116709662456L));

        // This time the purchase is unacknowledged.
        storeSendsPurchase(false);
        // The key check is started as a service from another thread, so the test waits until a
        // started service appears.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent keyCheck = shadowOf(app).getNextStartedService();
        assertEquals(LauncherKeyService.class.getName(), keyCheck.getComponent().getClassName());
        // The recorded intent only names the service, so it is built and run here with flags 0 and
        // start id 1.
        Robolectric.buildService(LauncherKeyService.class, keyCheck).create().startCommand(0, 1);

        assertTrue(LauncherUtils.shouldBlock(App.Companion.getInstance()));
        openSettings();
        // After the refusal, settings opened over a launcher show the verification-failed dialog
        // at once.
        dialog(R.string.plus_verification_failed_title);
    }

    @Test
    public void aLockedSettingShowsTheProDialogInsteadOfItsPicker() {
        ActivityController<SettingsActivity> settings = openSettings();
        SettingsActivity before = settings.get();
        // A null picker shows that the tap on the locked list was intercepted.
        assertNull(tapDashboards(before));
        press(dialog(R.string.pro_title), DialogInterface.BUTTON_NEUTRAL);
        // Pressing the neutral button on the Pro dialog leaves the controller holding a new
        // settings activity, so the screen was recreated.
        assertNotSame(before, settings.get());
    }
}
