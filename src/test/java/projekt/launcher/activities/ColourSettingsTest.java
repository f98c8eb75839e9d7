package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import androidx.preference.SwitchPreference;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.color.DialogColorChooserExtKt;
import com.android.launcher3.LauncherAppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.theming.ColorFragment;

/** A colour switched on and picked on the colours page reaches its launcher view. Alone in its class (see IconPlaceSettingsTest). */
@RunWith(RobolectricTestRunner.class)
public class ColourSettingsTest {

    @After
    public void forgetTheLauncher() {
        LauncherAppState.getInstance().launcher = null;
    }

    @Test
    public void theDockColourPickedOnTheColoursPageColoursTheDock() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ProjektLauncher launcher = LauncherAppState.getInstance().launcher;
        assertEquals(0, ((ColorDrawable) launcher.hotseat.getBackground()).getColor());

        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_colors").performClick();
        ColorFragment page = (ColorFragment) SettingsActivityTest.currentPage(activity);
        // The colour shows on the page once its switch is on.
        assertNull(page.findPreference("pref_dock_background_color"));
        ((SwitchPreference) page.findPreference("pref_dock_background_color_toggle")).performClick();
        page.findPreference("pref_dock_background_color").performClick();
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogColorChooserExtKt.setPage(picker, 1);
        DialogColorChooserExtKt.setArgbColor(picker, 0x80102030);
        DialogActionExtKt.getActionButton(picker, WhichButton.POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0x80102030, ((ColorDrawable) launcher.hotseat.getBackground()).getColor());

        // Switched off, the dock is clear again.
        ((SwitchPreference) page.findPreference("pref_dock_background_color_toggle")).performClick();
        assertEquals(0, ((ColorDrawable) launcher.hotseat.getBackground()).getColor());
    }
}
