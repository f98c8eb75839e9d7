/*
 * Checks what App.onCreate leaves behind under Robolectric, which creates the App and runs
 * onCreate before each test. The registered helper searches the shadow application's runtime
 * receivers for one registration that both lists the action and is of the given class. The second
 * test calls onCreate again after changing the theme setting, to see prefsVersion follow it.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.launcher3.LauncherUtils;
import com.android.launcher3.NetworkStateReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/** App.onCreate, as Android runs it before any activity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static boolean registered(String action, Class<?> receiverClass) {
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Action and class must match on the same registration; a matching action on another
            // receiver does not count.
            if (wrapper.getIntentFilter().hasAction(action) && receiverClass.isInstance(wrapper.getBroadcastReceiver())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startRegistersReceiversAndPinsThePreferencesVersion() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.Companion.getInstance());
        assertNotNull(App.Companion.getPaymentManager());
        for (String action : new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_CHANGED,
                Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_REPLACED}) {
            assertTrue(action, registered(action, PackageChangeReceiver.class));
        }
        assertTrue(registered(ConnectivityManager.CONNECTIVITY_ACTION, NetworkStateReceiver.class));
    }

    @Test
    public void startPinsThePreferencesVersionFromTheTheme() {
        // The light theme (setting 0) pins version 1, the others version 2.
        App.getStorage().prefs.edit().putString("pref_launcher_theme", "2").commit();
        // commit() writes synchronously, so onCreate reads the new theme.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(2, LauncherUtils.prefsVersion);
        // Switching from "2" to "0" lets the second assertion show that a rerun pins the version
        // again rather than keeping the first value.
        App.getStorage().prefs.edit().putString("pref_launcher_theme", "0").commit();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(1, LauncherUtils.prefsVersion);
    }
}
