package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.os.Looper;
import android.widget.ListView;

import androidx.preference.ListPreference;

import com.android.launcher3.IdsHolder;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.StringDecryptor;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.InetSocketAddress;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.SampleApps;
import projekt.launcher.fragments.behaviour.AppSelectionFragment;
import projekt.launcher.fragments.behaviour.GesturesFragment;

/** The gestures page: its custom app and shortcut choices, run by the launcher's gestures, and the lock-screen mode. */
@RunWith(RobolectricTestRunner.class)
public class GesturesSettingsTest {

    /** Hidden ids of the licence levels and address that PlusTest gives them (see there). */
    private static final long[] HIDDEN = {-1731548053240L, -4471737188088L, -6035105283832L, -6073759989496L, -4574816403192L};
    private HttpServer licenceServer;

    @After
    public void forgetTheRun() {
        for (long id : HIDDEN) {
            System.clearProperty("StringDecryptor." + id);
        }
        if (licenceServer != null) {
            licenceServer.stop(0);
        }
        LauncherAppState.getInstance().launcher = null;
    }

    /** The gesture rows are Plus-locked: becomes Plus through a verified store purchase, as PlusTest does. */
    private void becomePlus() throws Exception {
        String[] levels = {IdsHolder.idString, "1", "2", "3"};
        for (int i = 0; i < levels.length; i++) {
            System.setProperty("StringDecryptor." + HIDDEN[i], levels[i]);
        }
        licenceServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        licenceServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        licenceServer.start();
        System.setProperty("StringDecryptor." + HIDDEN[4], "http://127.0.0.1:" + licenceServer.getAddress().getPort() + "/");
        android.app.Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), StringDecryptor.decrypt(-5837536788216L));
        JSONObject purchase = new JSONObject().put("orderId", "GPA.0001").put("packageName", app.getPackageName())
                .put("productId", StringDecryptor.decrypt(-4059420327672L)).put("purchaseTime", 1L)
                .put("purchaseState", 0).put("purchaseToken", "token-1").put("acknowledged", true);
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchase.toString()).putExtra("INAPP_DATA_SIGNATURE", "signature"));
        SampleApps.waitFor(() -> App.Companion.getInstance().ready);
    }

    @Test
    public void aGesturesCustomAppIsChosenAndThenStartedByTheGesture() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        becomePlus();
        ComponentName app = SampleApps.install("com.example.mail", "Mail");
        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference doubleTap = gestures.findPreference("pref_double_tap_action");
        doubleTap.callChangeListener("custom_app");
        AppSelectionFragment chooser = (AppSelectionFragment) SettingsPagesTest.shownFragment(activity);
        SampleApps.waitFor(() -> chooser.getListAdapter() != null);
        ListView list = chooser.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (app.equals(((LauncherActivityInfo) list.getAdapter().getItem(i)).getComponentName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("custom_app", App.getDefaultPrefs().getString("pref_double_tap_action", null));
        assertEquals(app.getPackageName(), App.getDefaultPrefs().getString("pref_double_tap_package", null));

        // The launcher's double tap then starts the chosen app.
        SettingsActivityTest.launcherBehind.restart().start().resume();
        ProjektLauncher launcher = SettingsActivityTest.launcherBehind.get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(launcher.gestureHandler.runGesture("pref_double_tap", null));
        assertEquals(app, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
