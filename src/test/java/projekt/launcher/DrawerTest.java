package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.LauncherState;
import com.android.launcher3.allapps.AppsList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.views.qsb.AllAppsQsbLayout;
import projekt.launcher.views.qsb.FallbackAppsSearchView;

/**
 * The app drawer as a user opens it: its search bar filters the apps, offers the store's search when
 * nothing matches, and hidden apps stay out of the list and the search.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    // The host gives the sample apps their package names as titles.
    private final List<ComponentName> apps = new ArrayList<>();

    @Before
    public void installApps() {
        SampleApps.resetLauncherState();
        App.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        apps.add(SampleApps.install("com.example.mail", "Mail"));
        apps.add(SampleApps.install("com.example.maps", "Maps"));
        apps.add(SampleApps.install("com.example.camera", "Camera"));
    }

    private ActivityController<ProjektLauncher> controller;

    @After
    public void closeLauncher() {
        // Its views leave the process-wide listeners, so that it reacts to no later test's changes.
        controller.pause().stop().destroy();
    }

    private ProjektLauncher openDrawer(int expectedApps) throws InterruptedException {
        controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        SampleApps.waitFor(() -> launcher.appsView.appsStore.getApps().size() >= expectedApps);
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        return launcher;
    }

    private static FallbackAppsSearchView typeSearch(ProjektLauncher launcher, String text) {
        AllAppsQsbLayout bar = launcher.findViewById(R.id.search_container_all_apps);
        if (bar.fallbackSearchView == null) {
            bar.performClick();
        }
        bar.fallbackSearchView.setText(text);
        return bar.fallbackSearchView;
    }

    private static List<String> shownTitles(ProjektLauncher launcher) {
        List<String> titles = new ArrayList<>();
        AppsList list = launcher.appsView.appsContainer.appsList;
        for (AppShortcutInfo app : list.getShownApps()) {
            titles.add(String.valueOf(app.title));
        }
        return titles;
    }

    @Test
    public void searchFiltersByNameAndClearingShowsAllApps() throws InterruptedException {
        ProjektLauncher launcher = openDrawer(apps.size());
        typeSearch(launcher, "ma");
        assertEquals(List.of("com.example.mail", "com.example.maps"), shownTitles(launcher));
        assertEquals(2, launcher.appsView.getActiveRecyclerView().getAdapter().getItemCount());

        launcher.appsView.searchController.clearSearchResults();
        assertEquals(List.of("com.example.camera", "com.example.mail", "com.example.maps"), shownTitles(launcher));
    }

    @Test
    public void searchWithoutMatchOffersTheStoreSearch() throws InterruptedException {
        ProjektLauncher launcher = openDrawer(apps.size());
        FallbackAppsSearchView field = typeSearch(launcher, "weather");
        assertTrue(shownTitles(launcher).isEmpty());

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://search?q=weather", started.getDataString());
    }

    @Test
    public void hiddenAppsAreLeftOutOfTheListAndTheSearch() throws InterruptedException {
        App.getDefaultPrefs().edit().putStringSet("all_apps_hide",
                java.util.Set.of(apps.get(0).flattenToString())).commit();
        ProjektLauncher launcher = openDrawer(apps.size() - 1);
        assertEquals(List.of("com.example.camera", "com.example.maps"), shownTitles(launcher));
        typeSearch(launcher, "mail");
        assertTrue(shownTitles(launcher).isEmpty());
        assertFalse(launcher.appsView.appsContainer.appsList.getApps().isEmpty());
    }
}
