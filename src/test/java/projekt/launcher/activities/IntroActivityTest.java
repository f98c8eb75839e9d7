/*
 * Checks with Robolectric that the launcher's first start opens the intro, that the intro plays
 * through to its welcome screen, stores in the default preferences that it ran and finishes, and
 * that a second launcher start then opens nothing. The launcher's recorded intent is handed to the
 * intro, so the intro starts as the launcher would start it.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.SampleApps;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void introShowsOnFirstStartOnlyAndSavesThatItRan() {
        // The animation loads at once instead of on Lottie's background threads.
        LottieTask.EXECUTOR = Runnable::run;
        // Starts from a reset launcher state, so this test sees a first start whatever earlier
        // tests left behind.
        SampleApps.resetLauncherState();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // Robolectric only records the intent the launcher starts; it is read here and used to
        // build the intro.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), started.getComponent().getClassName());

        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, started).setup().get();
        assertEquals("Welcome to Launcher", intro.binding.title.getText().toString());
        // The window manager shows the window, as on a device; Robolectric leaves that out.
        ReflectionHelpers.callInstanceMethod(intro.getWindow().getDecorView().getViewRootImpl(),
                "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The animation ends, the welcome screen shows, and 2.2 s later the intro saves and closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of main-looper time covers the animation plus the 2.2 s delay; a shorter
        // idle would leave the preference unwritten and the activity open.
        assertEquals(View.VISIBLE, intro.binding.welcomeScreen.getVisibility());
        assertFalse(App.getDefaultPrefs().getBoolean("pref_first_start", true));
        assertTrue(intro.isFinishing());

        // This launcher is built after the flag was saved and starts no activity, so the intro
        // runs only once.
        ProjektLauncher again = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
