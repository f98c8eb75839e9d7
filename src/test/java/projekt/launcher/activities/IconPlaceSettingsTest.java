/*
 * One Robolectric test installs an app, opens the settings from the launcher and waits for the
 * dock's first icon. It then goes through the home, iconography and dock pages, sets the dock icon
 * size to 150 and checks that the icon's drawable bounds grow from the device profile's size. The
 * After method clears the launcher reference held by LauncherAppState, so a later test does not
 * reach this test's launcher.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;

import androidx.preference.SwitchPreference;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.LauncherAppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.SampleApps;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.fragments.theming.iconography.IconDockFragment;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * The icon settings of one place reach that place's icons. Alone in its class: the settings write the
 * preferences of the test's application, which the launcher's storage holds only in a first test.
 */
@RunWith(RobolectricTestRunner.class)
public class IconPlaceSettingsTest {

    @After
    public void forgetTheLauncher() {
        LauncherAppState.getInstance().launcher = null;
    }

    @Test
    public void theDockIconSizeOfTheDockPageSizesTheDockIcons() throws Exception {
        SampleApps.install("com.example.mail", "Mail");
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ProjektLauncher launcher = LauncherAppState.getInstance().launcher;
        // The dock fills asynchronously, so the wait holds until its first page has at least one
        // icon, which is the icon read below.
        SampleApps.waitFor(() -> launcher.hotseat.pages.getChildCount() > 0
                && ((CellLayout) launcher.hotseat.pages.getChildAt(0)).contents.getChildCount() > 0);
        BubbleTextView icon = (BubbleTextView) ((CellLayout) launcher.hotseat.pages.getChildAt(0)).contents.getChildAt(0);
        int iconSize = launcher.getDeviceProfile().iconSizePx;
        // Index 1 of getCompoundDrawables is the top drawable, where the icon sits above its
        // label.
        assertEquals(iconSize, icon.getCompoundDrawables()[1].getBounds().width());

        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_iconography").performClick();
        ((IconographyFragment) SettingsActivityTest.currentPage(activity)).findPreference("dock_iconography").performClick();
        IconDockFragment dock = (IconDockFragment) SettingsActivityTest.currentPage(activity);
        ((SwitchPreference) dock.findPreference("pref_enable_custom_dock_icon_text_color")).setChecked(true);
        ((SeekBarPreference) dock.findPreference("pref_custom_dock_icon_size")).setValue(150);
        // A value of 150 means 150 percent of the profile size. For example, with iconSizePx 96,
        // Math.round(96 * 1.5f) gives 144 px.
        assertEquals(Math.round(iconSize * 1.5f), icon.getCompoundDrawables()[1].getBounds().width());
    }

}
