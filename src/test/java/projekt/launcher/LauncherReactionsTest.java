package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;


import com.android.launcher3.DeviceProfile;
import com.android.launcher3.LauncherAppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * What the launcher does on its own: it shows its state again when it comes back into view, starts
 * anew after the preferences that need it..
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherReactionsTest {

    @Before
    public void reset() {
        SampleApps.resetLauncherState();
        App.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
    }

    @Test
    public void comingBackIntoViewShowsTheStateAgain() {
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        launcher.workspace.setAlpha(0.3f);

        controller.pause().stop();

        assertEquals(1f, launcher.workspace.getAlpha(), 0f);
    }

    @Test
    public void preferencesThatNeedItStartTheLauncherAnew() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        DeviceProfile before = DeviceProfile.instance.get();
        Object component = LauncherAppState.getInstance().getAppComponent();

        App.getDefaultPrefs().edit().putInt("pref_desktop_columns", 5).commit();
        // A new profile, made for this launcher.
        assertNotSame(before, DeviceProfile.instance.get());
        assertSame(launcher, DeviceProfile.initCallbacks.callback);

        App.getDefaultPrefs().edit().putBoolean("pref_override_icon_shape", true).commit();
        assertNotSame(component, LauncherAppState.getInstance().getAppComponent());

        App.getDefaultPrefs().edit().putBoolean("force_english_locale", true).commit();
        // Each of them started the launcher anew: another launcher activity runs now.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotSame(launcher, LauncherAppState.getInstance().launcher);
    }
}
