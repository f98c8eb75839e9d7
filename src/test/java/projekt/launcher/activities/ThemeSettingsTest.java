/*
 * Picks the theme at position 2 of the colours page's theme dialog and checks that the choice
 * reaches both the launcher already running behind the settings and a settings screen built
 * afterwards. The test relies on SettingsActivityTest.openFromLauncher to have stored a launcher
 * in LauncherAppState. The after-hook clears that reference again, because the instance outlives
 * the test.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.android.launcher3.LauncherAppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.theming.ColorFragment;

/** The theme picked on the colours page reaches the settings and the launcher's views. Alone in its class (see IconPlaceSettingsTest). */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingsTest {

    @After
    public void forgetTheLauncher() {
        // The shared instance survives between tests in the same process, so without this the next
        // test could reach this test's destroyed launcher.
        LauncherAppState.getInstance().launcher = null;
    }

    @Test
    public void theBlackThemeBlackensTheSettingsAndTheDrawerSearchBar() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ProjektLauncher launcher = LauncherAppState.getInstance().launcher;
        // The background drawable is read once, before the change, so the later assertion proves
        // that this same object was recoloured rather than replaced.
        GradientDrawable searchBar = (GradientDrawable) launcher.findViewById(R.id.search_container_all_apps).getBackground();
        assertEquals(0xFFFFFFFF, searchBar.getColor().getDefaultColor());

        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_colors").performClick();
        ColorFragment page = (ColorFragment) SettingsActivityTest.currentPage(activity);
        page.findPreference("pref_launcher_theme").performClick();
        // Idling the main looper runs the click's posted work, so the theme dialog exists before
        // getLatestDialog reads it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The settings are rebuilt in the black theme; the drawer's search bar takes the theme's colour.
        assertTrue(activity.isDestroyed());
        assertEquals(0xFF000000, searchBar.getColor().getDefaultColor());
        // The old screen was destroyed by the change, so a fresh one is built to show that the
        // stored theme is applied when a settings screen is created.
        SettingsActivity rebuilt = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(0xFF000000, ((ColorDrawable) rebuilt.getWindow().getDecorView().getBackground()).getColor());
    }
}
