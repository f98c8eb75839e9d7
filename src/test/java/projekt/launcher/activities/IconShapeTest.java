package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.launcher3.CellLayout;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.LauncherAppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.SampleApps;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.theming.IconographyFragment;

/** The icon shape picked on the iconography page shapes the launcher's app icons. Alone in its class (see IconPlaceSettingsTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconShapeTest {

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
        shapes.getListView().performItemClick(null, 1, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Circle", page.findPreference("pref_override_icon_shape").getSummary());

        // Back on the home screen, the launcher shows the icon in the new shape.
        SettingsActivityTest.launcherBehind.restart().resume();
        SampleApps.waitFor(() -> cornerAlpha() == 0);
    }
}
