package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.LauncherState;
import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.allapps.AppsList;
import com.google.android.apps.nexuslauncher.allapps.PredictionRowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import projekt.launcher.providers.DrawerFolderInfo;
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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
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

    @Test
    public void predictionsShowTheAppsLaunchedMostFirst() throws InterruptedException {
        App.getDefaultPrefs().edit().putBoolean("pref_show_predictions", true).commit();
        ProjektLauncher launcher = openDrawer(apps.size());
        List<AppShortcutInfo> all = launcher.appsView.appsContainer.appsList.getApps();
        // Maps twice, then camera once: a tap on a drawer icon starts the app.
        for (AppShortcutInfo app : List.of(all.get(2), all.get(2), all.get(0))) {
            launcher.startActivitySafely(null, app.getIntent(), app);
        }
        shadowOf(Looper.getMainLooper()).idle();

        PredictionRowView row = launcher.findViewById(R.id.prediction_row);
        assertEquals(View.VISIBLE, row.getVisibility());
        List<String> predicted = new ArrayList<>();
        for (ItemInfoWithIcon item : row.items) {
            predicted.add(String.valueOf(item.title));
        }
        assertEquals(List.of("com.example.maps", "com.example.camera"), predicted);
    }

    private static DrawerFolderInfo drawerFolder(String title, ComponentName app) {
        DrawerFolderInfo folder = new DrawerFolderInfo();
        folder.title = title;
        ShortcutInfo entry = new ShortcutInfo();
        entry.title = app.getPackageName();
        entry.componentName = app.flattenToString();
        folder.contents.add(entry);
        return folder;
    }

    @Test
    public void drawerFoldersAndTabsShowTheirApps() throws InterruptedException {
        DrawerFolderInfo tab = drawerFolder("Photos", apps.get(2));
        tab.tabId = 1;
        App.getStorage().setDrawerFolders(LauncherUtils.createGson().toJson(List.of(drawerFolder("Tools", apps.get(1)))));
        LauncherUtils.saveDrawerFolders(List.of(tab));
        ProjektLauncher launcher = openDrawer(apps.size());
        // The folder comes first, and holds maps, which the list leaves out.
        assertEquals(List.of("com.example.camera", "com.example.mail"), shownTitles(launcher));
        ViewGroup list = launcher.appsView.getActiveRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Tools", ((android.widget.TextView) list.getChildAt(0)).getText().toString());

        list.getChildAt(0).performClick();
        Folder folder = AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_FOLDER);
        ((ViewGroup) folder.findViewById(R.id.folder_content)).getChildAt(0).performClick();
        assertEquals(apps.get(1), shadowOf(launcher).getNextStartedActivity().getComponent());

        ViewGroup tabs = launcher.appsView.tabStrip.tabContainer;
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        assertEquals(List.of("com.example.camera"), shownTitles(launcher));
    }

    @Test
    public void theDrawerTakesItsColourOpacityAndIconSettings() throws InterruptedException {
        App.getDefaultPrefs().edit().putBoolean("pref_enable_custom_drawer_background", true)
                .putInt("pref_custom_drawer_background_color", 0xFF102030)
                .putInt("pref_drawer_opacity_level", 50)
                .putBoolean("pref_custom_icon_text_color_toggle", true)
                .putInt("pref_custom_icon_text_color", 0xFFFF0000).commit();
        ProjektLauncher launcher = openDrawer(apps.size());
        assertEquals(0x80102030, ((android.graphics.drawable.ColorDrawable) launcher.appsView.getBackground()).getColor());
        ViewGroup list = launcher.appsView.getActiveRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(0xFFFF0000, ((android.widget.TextView) list.getChildAt(0)).getCurrentTextColor());
    }
}
