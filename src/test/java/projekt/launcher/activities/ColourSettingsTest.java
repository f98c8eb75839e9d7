/*
 * Opens settings from a running launcher, goes from the home page to the colours page, switches a
 * colour on and picks a value through pick. It then reads the affected launcher view's
 * ColorDrawable to see the value applied, and checks it again after the switch is turned off.
 * Before each test, the settings are pointed at this application through GesturesSettingsTest.
 * After each test, the launcher reference in the LauncherAppState singleton is cleared, because
 * openFromLauncher leaves it set.
 */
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
import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.folder.Folder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import projekt.launcher.HomeScreenTest;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.SampleApps;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.theming.ColorFragment;

/** A colour switched on and picked on the colours page reaches its launcher view. */
@RunWith(RobolectricTestRunner.class)
public class ColourSettingsTest {

    @Before
    public void useThisApplicationsSettings() {
        GesturesSettingsTest.pointTheSettingsAtThisApplication();
    }

    @After
    public void forgetTheLauncher() {
        // The singleton outlives the test, so the reference is dropped here so later tests do not
        // see this launcher.
        LauncherAppState.getInstance().launcher = null;
    }

    @Test
    public void theDockColourPickedOnTheColoursPageColoursTheDock() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ProjektLauncher launcher = LauncherAppState.getInstance().launcher;
        // The dock's background starts as a ColorDrawable of colour 0.
        assertEquals(0, ((ColorDrawable) launcher.hotseat.getBackground()).getColor());

        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_colors").performClick();
        ColorFragment page = (ColorFragment) SettingsActivityTest.currentPage(activity);
        // The colour shows on the page once its switch is on.
        assertNull(page.findPreference("pref_dock_background_color"));
        ((SwitchPreference) page.findPreference("pref_dock_background_color_toggle")).performClick();
        // The colour preference only exists once its switch is on, so it is clicked after the
        // toggle, which opens the picker dialog.
        page.findPreference("pref_dock_background_color").performClick();
        pick(0x80102030);
        // The exact ARGB int confirmed in the dialog must come back from the dock's background.
        assertEquals(0x80102030, ((ColorDrawable) launcher.hotseat.getBackground()).getColor());

        // Switched off, the dock is clear again.
        ((SwitchPreference) page.findPreference("pref_dock_background_color_toggle")).performClick();
        // Turning the switch off resets the dock background to colour 0 without reopening the
        // launcher.
        assertEquals(0, ((ColorDrawable) launcher.hotseat.getBackground()).getColor());
    }

    /** Picks the colour in the colour picker dialog that shows and confirms it. */
    static void pick(int colour) {
        // Takes the most recent dialog, which must be the Material Dialogs colour chooser, and
        // switches to its second page before setting an ARGB value.
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogColorChooserExtKt.setPage(picker, 1);
        DialogColorChooserExtKt.setArgbColor(picker, colour);
        // The positive button confirms the colour; idling the main looper then lets the change
        // reach the launcher before the caller asserts.
        DialogActionExtKt.getActionButton(picker, WhichButton.POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The background colour of the folder opened from the home screen's folder, which is then closed. */
    private static int openedFolderColour(ProjektLauncher launcher) {
        // The folder is the first workspace icon, so a tap opens it. Idling one second lets the
        // opening finish. The colour is read after a close without animation, from the same Folder
        // view.
        HomeScreenTest.icons(launcher.workspace).get(0).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Folder folder = AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_FOLDER);
        folder.close(false);
        return ((ColorDrawable) folder.getBackground()).getColor();
    }

    @Test
    public void theFolderColourColoursTheOpenedFolderAndSwitchedOffGivesBackTheThemes() throws Exception {
        // The folder holding one app is added before settings and the launcher open, so the test
        // waits until it shows as the only workspace icon.
        HomeScreenTest.addFolder("Tools", List.of(SampleApps.install("com.example.mail", "Mail")));
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ProjektLauncher launcher = LauncherAppState.getInstance().launcher;
        SampleApps.waitFor(() -> HomeScreenTest.icons(launcher.workspace).size() == 1);
        // The theme's folder colour is recorded first, so that switching the colour off can be
        // checked against it.
        int theme = openedFolderColour(launcher);

        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_colors").performClick();
        ColorFragment page = (ColorFragment) SettingsActivityTest.currentPage(activity);
        SwitchPreference toggle = page.findPreference("pref_folder_background_color_toggle");
        // Toggling the switch makes the colour preference appear, and its click opens the picker
        // used by pick.
        toggle.performClick();
        page.findPreference("pref_folder_background_color").performClick();
        pick(0xFF3F51B5);
        assertEquals(0xFF3F51B5, openedFolderColour(launcher));

        toggle.performClick();
        // A second click turns the switch off, and the opened folder must show the theme's colour
        // again.
        assertEquals(theme, openedFolderColour(launcher));
    }
}
