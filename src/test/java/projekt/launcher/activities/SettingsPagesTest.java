/*
 * Robolectric tests of the settings pages for the grid and the hidden apps, and of what these
 * change in the launcher behind the settings. Each test opens the settings through
 * SettingsActivityTest.openFromLauncher, sets values on a page, then restarts the stopped launcher
 * kept in launcherBehind and checks its new device profile or its drawer. The helpers reuse
 * SettingsActivityTest.currentPage for pages and look up the container's fragment directly for a
 * chooser opened over a page.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import androidx.lifecycle.ViewModelProvider;

import com.android.launcher3.ActivityInfoListSource;
import com.android.launcher3.AppListHolder;
import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.LauncherAppState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.SampleApps;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.layout.GridFragment;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.pages.HiddenAppsFragment;
import projekt.launcher.preferences.SeekBarPreference;

/** The settings pages of the gestures, the grid and the interface, and what they change in the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @After
    public void forgetTheLauncher() {
        // The same reset as in SettingsActivityTest; these tests also leave the launcher behind
        // the settings running.
        LauncherAppState.getInstance().launcher = null;
    }

    /** Opens a page of the settings' home page by its key. */
    static Object openPage(SettingsActivity activity, String key) {
        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference(key).performClick();
        // currentPage idles the looper, so the navigation started by the click is done before the
        // page is read.
        return SettingsActivityTest.currentPage(activity);
    }

    @Test
    public void theGridSetInTheSettingsLaysOutTheLauncher() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        // The old profile is kept to show that a new instance is built, not the old one changed in
        // place.
        DeviceProfile before = DeviceProfile.instance.get();
        GridFragment grid = (GridFragment) openPage(activity, "home_grid");
        ((SeekBarPreference) grid.findPreference("pref_desktop_columns")).setValue(7);
        ((SeekBarPreference) grid.findPreference("pref_desktop_rows")).setValue(3);
        ((SeekBarPreference) grid.findPreference("pref_hotseat_columns")).setValue(6);

        // Back in front, the launcher starts anew with a profile of the new grid.
        SettingsActivityTest.launcherBehind.restart().start().resume();
        // The grid asserted below can only come from the values set on the page before the
        // launcher came back.
        DeviceProfile profile = DeviceProfile.instance.get();
        assertNotSame(before, profile);
        assertEquals(7, profile.numColumns);
        assertEquals(3, profile.rows);
        assertEquals(6, profile.hotseatColumns);
    }

    /** The fragment shown in the settings' page area, also one opened over a page (a chooser). */
    static Fragment shownFragment(SettingsActivity activity) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // Asks the child manager for the fragment in the container, not the primary navigation
        // fragment, so a chooser opened over a page is found too.
        return host.getChildFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void anAppHiddenInTheSettingsIsGoneFromTheDrawer() throws InterruptedException {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        // Two apps are installed: one to hide, and one whose presence shows that the drawer has
        // loaded.
        ComponentName mail = SampleApps.install("com.example.mail", "Mail");
        ComponentName maps = SampleApps.install("com.example.maps", "Maps");
        ((InterfaceFragment) openPage(activity, "home_interface")).findPreference("hidden_apps_fragment").performClick();
        HiddenAppsFragment hidden = (HiddenAppsFragment) shownFragment(activity);
        View save = activity.getSupportActionBar().getCustomView().findViewById(R.id.save);
        // The test waits until the save button shows and reads the app list only after that.
        SampleApps.waitFor(() -> save.getVisibility() == View.VISIBLE);
        // The view model is scoped to the fragment, so this provider returns the instance the
        // fragment uses, and the selection made here reaches the save.
        ActivityInfoListSource<Object> source = (ActivityInfoListSource<Object>)
                new ViewModelProvider(hidden).get(AppListHolder.AppChooserViewModel.class).source;
        for (int i = 0; i < source.items.size(); i++) {
            if (mail.equals(((LauncherActivityInfo) source.items.get(i)).getComponentName())) {
                // Only mail's row is toggled; toggling the same index a second time would unselect
                // it.
                source.toggleSelectionAt(i);
            }
        }
        save.performClick();
        // Hidden apps are stored as flattened component names under all_apps_hide.
        assertEquals(java.util.Set.of(mail.flattenToString()), App.getDefaultPrefs().getStringSet("all_apps_hide", null));

        SettingsActivityTest.launcherBehind.restart().start().resume();
        ProjektLauncher launcher = SettingsActivityTest.launcherBehind.get();
        // The drawer reloads asynchronously, so the test waits until maps is listed before
        // checking that mail is gone; checking mail alone could pass before the list had loaded.
        SampleApps.waitFor(() -> drawerApps(launcher).contains(maps));
        assertFalse(drawerApps(launcher).contains(mail));
    }

    /**
     * Collects the component names of the apps in the launcher's drawer store, in store order.
     */
    private static java.util.List<ComponentName> drawerApps(ProjektLauncher launcher) {
        java.util.List<ComponentName> apps = new java.util.ArrayList<>();
        for (AppShortcutInfo app : launcher.appsView.appsStore.getApps()) {
            apps.add(app.componentName);
        }
        return apps;
    }
}
