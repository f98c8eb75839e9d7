/*
 * Robolectric tests with native graphics read real pixels of the launcher's icon bitmaps after
 * changes on the iconography page. A circle shape must clear the dock icon's corner, and a fixed
 * back shape colour must fill the plate behind an icon pack's square icon. cornerAlpha and
 * plateColour sample the launcher's current icons and return -1 or 0 until an icon shows, so
 * waitFor can poll them while the launcher reloads. Before each test the settings are pointed at
 * this application's preferences, and after it the launcher reference is cleared.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.CellLayout;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.LauncherAppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.SampleApps;
import projekt.launcher.SheetsTest;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.theming.IconographyFragment;

/** The icon shape and the back shape's colour picked on the iconography page reach the launcher's app icons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconShapeTest {

    @Before
    public void useThisApplicationsSettings() {
        GesturesSettingsTest.pointTheSettingsAtThisApplication();
    }

    @After
    public void forgetTheLauncher() {
        LauncherAppState.getInstance().launcher = null;
    }

    /** The alpha of a corner pixel of the dock's first icon, or -1 while the dock shows none. */
    private static int cornerAlpha() {
        ProjektLauncher launcher = LauncherAppState.getInstance().launcher;
        if (launcher == null || launcher.hotseat.pages.getChildCount() == 0
                || ((CellLayout) launcher.hotseat.pages.getChildAt(0)).contents.getChildCount() == 0) {
            return -1;
        }
        View icon = ((CellLayout) launcher.hotseat.pages.getChildAt(0)).contents.getChildAt(0);
        // Pixel (1, 1) lies in the very corner: a rounded square still covers it, while a circle
        // leaves it transparent.
        return Color.alpha(((ItemInfoWithIcon) icon.getTag()).iconBitmap.getPixel(1, 1));
    }

    @Test
    public void theCircleShapeClearsTheCornersOfTheDockIcon() throws Exception {
        SampleApps.install("com.example.mail", "Mail");
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        // The app's adaptive icon, in the system's shape (a rounded square): its corner shows.
        SampleApps.waitFor(() -> cornerAlpha() > 0);

        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_iconography").performClick();
        IconographyFragment page = (IconographyFragment) SettingsActivityTest.currentPage(activity);
        page.findPreference("pref_override_icon_shape").performClick();
        AlertDialog shapes = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 picks the dialog's second shape, which the summary check shows is Circle; a
        // null view is enough for the dialog's item listener.
        shapes.getListView().performItemClick(null, 1, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Circle", page.findPreference("pref_override_icon_shape").getSummary());

        // Back on the home screen, the launcher shows the icon in the new shape.
        SettingsActivityTest.launcherBehind.restart().resume();
        // The new shape is drawn only after the launcher reloads its icons, so the test polls for
        // the clear corner instead of reading it once.
        SampleApps.waitFor(() -> cornerAlpha() == 0);
    }

    /** The colour of the app's drawer icon at its top middle: on the back shape, above the icon drawn on it; 0 while the drawer shows none. */
    private static int plateColour(ComponentName app) {
        ProjektLauncher launcher = LauncherAppState.getInstance().launcher;
        // A missing launcher counts as an empty app list, so the helper returns 0 instead of
        // failing while the launcher restarts.
        for (AppShortcutInfo info : launcher == null ? List.<AppShortcutInfo>of() : launcher.appsView.appsStore.getApps()) {
            if (app.equals(info.getTargetComponent())) {
                // Samples half the width and a tenth of the height; for a 100 by 100 px bitmap
                // this is pixel (50, 10).
                return info.iconBitmap.getPixel(info.iconBitmap.getWidth() / 2, info.iconBitmap.getHeight() / 10);
            }
        }
        return 0;
    }

    @Test
    public void theBackShapesFixedColourIsThePlateBehindThePacksIcons() throws Exception {
        SheetsTest.installIconPack();
        // The pack's icon of this app is a plain square, not an adaptive icon.
        ComponentName app = SampleApps.install("com.example.app0", "App 0");
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_iconography").performClick();
        IconographyFragment page = (IconographyFragment) SettingsActivityTest.currentPage(activity);
        // The pack list opens as a dialog, and the next line clicks index 1 of its list.
        page.getIconPackPreference().performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        page.findPreference("pref_draw_icon_back_shape").performClick();
        ListPreference mode = page.findPreference("pref_draw_icon_shape_color_mode");
        // The value is stored only if the listener accepts it, as a tap would; setValue itself
        // stores without calling the listener.
        if (mode.callChangeListener("static")) {
            mode.setValue("static");
        }
        page.findPreference("pref_draw_icon_shape_color_mode_color").performClick();
        // Completes the colour dialog opened by the tap above with this ARGB value, which
        // plateColour must later return exactly.
        ColourSettingsTest.pick(0xFFFF9800);

        // Back on the home screen, the launcher shows the pack's icon on a plate of the picked colour.
        SettingsActivityTest.launcherBehind.restart().resume();
        SampleApps.waitFor(() -> plateColour(app) == 0xFFFF9800);
    }
}
