/*
 * Works the widgets pages of the settings opened over a running launcher, then restarts that
 * launcher through SettingsActivityTest.launcherBehind to see the new placements. The restart is
 * needed because the checks read the views of the new launcher instance. The dock's search bar and
 * the Smartspace compete for one place, so the tests first turn the dock bar off to free it. The
 * before-hook points the settings at this application's preferences. The after-hook clears the
 * apps service and the Smartspace run state, which live beyond a single test.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.SwitchPreference;

import com.android.launcher3.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.fragments.layout.WidgetFragment;
import projekt.launcher.fragments.layout.widgets.Qsb;
import projekt.launcher.payments.PlusTest;
import projekt.launcher.views.qsb.HotseatQsbWidget;
import projekt.launcher.views.smartspace.SmartspaceViewTest;

/** The widgets pages: the search bars' and the Smartspace's places on the home screen (the Smartspace's rows are Plus-locked); the search bar's preview. */
@RunWith(RobolectricTestRunner.class)
public class WidgetSettingsTest {

    @Before
    public void useThisApplicationsSettings() {
        // This must happen before any settings screen opens, so the pages read and write the
        // preferences that the launcher behind them reads.
        GesturesSettingsTest.pointTheSettingsAtThisApplication();
    }

    @After
    public void forgetTheRun() throws Exception {
        GesturesSettingsTest.forgetTheAppsService();
        SmartspaceViewTest.endRun();
    }

    @Test
    public void theSmartspaceRowsRefuseTheChangeAndShowTheProDialog() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        WidgetFragment page = (WidgetFragment) SettingsPagesTest.openPage(activity, "home_widgets");
        // The dock's bar off frees the Smartspace's place in the dock.
        page.getDockSearchBar().performClick();
        // Both rows are Plus-locked: each click must raise the Pro dialog and leave its switch
        // unchecked. Each dialog is dismissed before the next click, so getLatestDialog then
        // returns the next row's dialog.
        for (SwitchPreference row : new SwitchPreference[] {page.getSmartspace(), page.getSmartspaceInDock()}) {
            row.performClick();
            // PlusTest.dialog also asserts that a dialog is showing with the Pro title, so a row
            // that toggled without asking fails here.
            PlusTest.dialog(R.string.pro_title).dismiss();
            assertFalse(row.isChecked());
        }
        // The Smartspace's own page (its weather and units) opens from a row that stays off while both are.
        assertFalse(page.findPreference("google_smartspace").isEnabled());
    }

    @Test
    public void theSearchBarPageShowsThePreviewOfTheBar() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ((WidgetFragment) SettingsPagesTest.openPage(activity, "home_widgets")).findPreference("google_qsb").performClick();
        Qsb page = (Qsb) SettingsActivityTest.currentPage(activity);
        ViewGroup list = page.getListView();
        // The preference list only creates its rows during a layout pass. Measuring and laying it
        // out at 1080×1920 makes the preview row and its container exist for the lookup below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ViewGroup preview = ViewUtils.findDescendantById(list, R.id.widget_preview_container);
        // The preview container holds the bar as its first child.
        HotseatQsbWidget bar = (HotseatQsbWidget) preview.getChildAt(0);
        assertTrue(bar.findViewById(R.id.mic_icon).getVisibility() == View.VISIBLE);
        // The preview shows the microphone like the real bar but must not react to taps.
        assertFalse(bar.isClickable());
    }

    @Test
    public void theSearchBarsShowWhereTheWidgetsPageTurnsThemOn() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ProjektLauncher launcher = SettingsActivityTest.launcherBehind.get();
        // With default preferences the dock shows its bar and the home screen's bar is hidden.
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.hotseat_qsb).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.workspace_qsb).getVisibility());

        // The dock's bar off frees the home screen's bar, which is then turned on.
        WidgetFragment page = (WidgetFragment) SettingsPagesTest.openPage(activity, "home_widgets");
        // The home-screen bar's row stays disabled while the dock bar is on, so the dock bar must
        // be clicked off first.
        assertFalse(page.getWorkspaceSearchBar().isEnabled());
        page.getDockSearchBar().performClick();
        page.getWorkspaceSearchBar().performClick();

        // Back in front, the launcher starts anew with the bars in their new places.
        SettingsActivityTest.launcherBehind.restart().start().resume();
        // Idling lets the restarted launcher's posted loading work finish before the visibility
        // checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // restart gives a new activity instance, so the launcher must be fetched again; the
        // earlier reference points at the old one.
        launcher = SettingsActivityTest.launcherBehind.get();
        assertEquals(View.GONE, launcher.findViewById(R.id.hotseat_qsb).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.workspace_qsb).getVisibility());
    }

    @Test
    public void theSmartspaceTakesTheDocksBarPlaceWhenItsStoredPlaceIsTheDock() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        // With default preferences the Smartspace is hidden.
        assertEquals(View.GONE, SettingsActivityTest.launcherBehind.get().findViewById(R.id.smartspace_view).getVisibility());

        // The dock's bar turned off on the widgets page; the Smartspace's place (a Plus row) as a restored backup holds it.
        WidgetFragment page = (WidgetFragment) SettingsPagesTest.openPage(activity, "home_widgets");
        page.getDockSearchBar().performClick();
        // The preference is written directly, because clicking the Plus-locked row would be
        // refused, as the first test shows.
        App.getDefaultPrefs().edit().putBoolean("pref_show_smartspace_in_dock", true).commit();

        SettingsActivityTest.launcherBehind.restart().start().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ProjektLauncher launcher = SettingsActivityTest.launcherBehind.get();
        View smartspace = launcher.findViewById(R.id.smartspace_view);
        assertEquals(View.VISIBLE, smartspace.getVisibility());
        // The Smartspace is placed inside the dock's view, taking the place of the dock bar that
        // is now gone.
        assertEquals(launcher.hotseat, smartspace.getParent());
        assertEquals(View.GONE, launcher.findViewById(R.id.hotseat_qsb).getVisibility());
    }
}
