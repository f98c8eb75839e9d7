/*
 * Checks App.Companion.reloadLauncher. With a launcher running, it clears the set of shown
 * dialogs, removes review_later, puts preferences back from the launcher's defaultPreferences map,
 * writes reset_after_restart as false, deletes the primary font file and sends one local RELOAD
 * broadcast. With no launcher it leaves the preferences untouched.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReloadLauncherTest {

    @Test
    public void reloadResetsChangedPreferencesAndBroadcasts() throws Exception {
        SampleApps.resetLauncherState();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(launcher).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("projekt.launcher.activity.action.RELOAD"));

        SharedPreferences prefs = App.getDefaultPrefs();
        // Each value differs from what the reload should leave: theme 2 instead of the default 0,
        // and review_later present so that its removal shows.
        prefs.edit().putBoolean("review_later", true).putBoolean("reset_after_restart", true)
                .putString("pref_launcher_theme", "2").putBoolean("pref_show_predictions", false).commit();
        // defaultPreferences is what the reload restores from; afterwards only the theme, now 0,
        // is checked.
        launcher.defaultPreferences.put("pref_launcher_theme", "0");
        launcher.defaultPreferences.put("pref_show_predictions", false);
        ProjektLauncher.shownDialogs.add("show_purchase_dialog");
        File font = new File(launcher.getFilesDir(), "primary_font.ttf");
        assertTrue(font.createNewFile());

        App.Companion.reloadLauncher();
        // Idles the main looper so that whatever the reload posts there has run before the checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ProjektLauncher.shownDialogs.contains("show_purchase_dialog"));
        assertFalse(prefs.contains("review_later"));
        assertEquals("0", prefs.getString("pref_launcher_theme", null));
        // Read with a default of true, so false shows that the flag was written as false rather
        // than removed.
        assertFalse(prefs.getBoolean("reset_after_restart", true));
        assertFalse(font.exists());
        // Exactly one broadcast; a repeated send would make this 2.
        assertEquals(1, received.size());
    }

    @Test
    public void reloadWithoutLauncherDoesNothing() {
        // No launcher was created in this test, so there is no launcher state to reload.
        SampleApps.resetLauncherState();
        App.getDefaultPrefs().edit().putBoolean("review_later", true).commit();
        App.Companion.reloadLauncher();
        // Still true, so the reload changed nothing without a launcher.
        assertTrue(App.getDefaultPrefs().getBoolean("review_later", false));
    }
}
