package projekt.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.android.billingclient.api.BillingClient;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ScrollStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import projekt.launcher.views.smartspace.SmartspaceView;

/** Each receiver as registered by the code, and what it does when its broadcast comes. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void companionPackageChangeLaysTheLauncherOutAgain() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        broadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.parse("package:org.example.other")));
        assertSame(launcher, LauncherAppState.getInstance().launcher);
        broadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:ninja.sesame.app.edge")));
        assertNotSame(launcher, LauncherAppState.getInstance().launcher);
    }

    @Test
    public void reconnectingRechecksThePurchases() {
        BillingClient before = App.Companion.getPaymentManager().billingClient;
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertSame(before, App.Companion.getPaymentManager().billingClient);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        broadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertNotSame(before, App.Companion.getPaymentManager().billingClient);
    }

    @Test
    public void fontScaleChangeEndsTheProcessThatHoldsTheOldProfile() {
        ScrollStyle.KIND_0.createService(app);
        broadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        RuntimeEnvironment.setFontScale(1.5f);
        broadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void timeTickRefreshesTheSmartspace() {
        App.getStorage().prefs.edit().putBoolean("pref_smartspace", true).commit();
        // The weather server's address is a hidden string; this machine stands in for it.
        System.setProperty("StringDecryptor.-9380884807416", "http://localhost/");
        SmartspaceView smartspace = new SmartspaceView(app, Robolectric.buildAttributeSet().build());
        smartspace.updateCalendar();
        smartspace.setOnClickListener(null);
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(smartspace.hasOnClickListeners());
    }
}
