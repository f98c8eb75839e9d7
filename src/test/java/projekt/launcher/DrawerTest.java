/*
 * Opens the launcher over three sample apps, moves to the all-apps state and drives the drawer
 * through its views and settings. It covers search in the bar's own field, the store search for a
 * query with no match, hidden apps, the prediction row, the choice of search provider, wallpaper
 * blur, drawer folders and tabs, and colours. Every test installs the same apps in installApps and
 * opens through openDrawer, which waits for the app list before switching state. shownTitles reads
 * the visible list, and closeLauncher tears the activity down after each test.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.ColorExtractor;
import com.android.launcher3.LauncherState;
import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.launcher3.allapps.AppsList;
import com.google.android.apps.nexuslauncher.allapps.PredictionRowView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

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
// The search bar learns once whether the device has a search screen: this class's sandbox has one.
@Config(shadows = DrawerTest.SearchApp.class)
public class DrawerTest {

    /** The device's search app, which offers the system's search screen. */
    @Implements(SearchManager.class)
    public static class SearchApp extends ShadowSearchManager {
        /**
         * The component that the shadow reports as the global search screen; one test compares the
         * started intent's component with it.
         */
        static final ComponentName SCREEN = new ComponentName("com.example.search", "com.example.search.Search");

        /**
         * Replaces SearchManager's lookup, so the search bar finds a search screen on this device.
         */
        @Implementation
        protected ComponentName getGlobalSearchActivity() {
            return SCREEN;
        }
    }

    // The host gives the sample apps their package names as titles.
    private final List<ComponentName> apps = new ArrayList<>();

    /**
     * Runs before each test and resets the launcher state first, so the three installs below are
     * the only apps; it also marks the first start as done. The list keeps the install order mail,
     * maps, camera, while the drawer shows them sorted by title: camera, mail, maps.
     */
    @Before
    public void installApps() {
        SampleApps.resetLauncherState();
        App.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        apps.add(SampleApps.install("com.example.mail", "Mail"));
        apps.add(SampleApps.install("com.example.maps", "Maps"));
        apps.add(SampleApps.install("com.example.camera", "Camera"));
    }

    /**
     * Set by openDrawer; it stays null in a test that fails before opening the launcher, which
     * closeLauncher checks.
     */
    private ActivityController<ProjektLauncher> controller;

    @After
    public void closeLauncher() {
        // Its views leave the process-wide listeners, so that it reacts to no later test's changes.
        if (controller != null) {
            // Walks the activity through pause, stop and destroy in the order its lifecycle
            // requires.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Builds and sets up the launcher, then waits until its app store holds at least expectedApps
     * entries, since the store fills after setup returns and the drawer could otherwise show a
     * partial list. Only then does it go to ALL_APPS. It keeps the controller so that
     * closeLauncher can close the activity.
     */
    private ProjektLauncher openDrawer(int expectedApps) throws InterruptedException {
        controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        SampleApps.waitFor(() -> launcher.appsView.appsStore.getApps().size() >= expectedApps);
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        return launcher;
    }

    /**
     * The bar creates its own text field on a click; clicking only while the field is null makes a
     * second call reuse that field. Setting the text alone starts the filtering, with no key
     * events needed.
     */
    private static FallbackAppsSearchView typeSearch(ProjektLauncher launcher, String text) {
        AllAppsQsbLayout bar = launcher.findViewById(R.id.search_container_all_apps);
        if (bar.fallbackSearchView == null) {
            bar.performClick();
        }
        bar.fallbackSearchView.setText(text);
        return bar.fallbackSearchView;
    }

    /**
     * Reads the titles of the apps the list shows after any search filter, in display order; the
     * titles are the package names.
     */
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
        // Mail and maps match and camera does not, and the matches keep their alphabetical order.
        assertEquals(List.of("com.example.mail", "com.example.maps"), shownTitles(launcher));
        // The recycler's adapter holds exactly these two rows, so the filter reaches the view and
        // not just the list model.
        assertEquals(2, launcher.appsView.getActiveRecyclerView().getAdapter().getItemCount());

        // Clearing the search brings all three apps back in sorted order.
        launcher.appsView.searchController.clearSearchResults();
        assertEquals(List.of("com.example.camera", "com.example.mail", "com.example.maps"), shownTitles(launcher));
    }

    @Test
    public void searchWithoutMatchOffersTheStoreSearch() throws InterruptedException {
        ProjektLauncher launcher = openDrawer(apps.size());
        FallbackAppsSearchView field = typeSearch(launcher, "weather");
        // No title contains "weather", so the filtered list is empty.
        assertTrue(shownTitles(launcher).isEmpty());

        // Submitting with the keyboard's search action hands the query to the store: an
        // ACTION_VIEW intent with the text as the q parameter of a market search URI.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://search?q=weather", started.getDataString());
    }

    @Test
    public void hiddenAppsAreLeftOutOfTheListAndTheSearch() throws InterruptedException {
        // Hides mail, stored by its flattened component name, before the launcher opens, so the
        // first load already leaves it out.
        App.getDefaultPrefs().edit().putStringSet("all_apps_hide",
                java.util.Set.of(apps.get(0).flattenToString())).commit();
        // Waits only for the two apps that stay visible.
        ProjektLauncher launcher = openDrawer(apps.size() - 1);
        assertEquals(List.of("com.example.camera", "com.example.maps"), shownTitles(launcher));
        typeSearch(launcher, "mail");
        // Searching for the hidden app's name finds nothing, while the unfiltered list checked
        // next still holds the other apps.
        assertTrue(shownTitles(launcher).isEmpty());
        assertFalse(launcher.appsView.appsContainer.appsList.getApps().isEmpty());
    }

    @Test
    public void predictionsShowTheAppsLaunchedMostFirst() throws InterruptedException {
        // Predictions are switched on before the launcher opens.
        App.getDefaultPrefs().edit().putBoolean("pref_show_predictions", true).commit();
        ProjektLauncher launcher = openDrawer(apps.size());
        // The list is sorted, so index 0 is camera, 1 is mail and 2 is maps.
        List<AppShortcutInfo> all = launcher.appsView.appsContainer.appsList.getApps();
        // Maps twice, then camera once: a tap on a drawer icon starts the app.
        for (AppShortcutInfo app : List.of(all.get(2), all.get(2), all.get(0))) {
            // No view is passed; each launch counts toward the predictions, and mail is never
            // launched.
            launcher.startActivitySafely(null, app.getIntent(), app);
        }
        // Runs the main-looper work the launches posted before the row is read.
        shadowOf(Looper.getMainLooper()).idle();

        PredictionRowView row = launcher.findViewById(R.id.prediction_row);
        assertEquals(View.VISIBLE, row.getVisibility());
        List<String> predicted = new ArrayList<>();
        for (ItemInfoWithIcon item : row.items) {
            predicted.add(String.valueOf(item.title));
        }
        // Maps, with two launches, comes before camera with one; mail, with none, is not
        // predicted.
        assertEquals(List.of("com.example.maps", "com.example.camera"), predicted);
        // A predicted app's long press opens its popup.
        assertTrue(row.getChildAt(0).performLongClick());
        assertNotNull(PopupContainerWithArrow.getOpen(launcher));

        // Switched off while the launcher runs, the row hides; switched on, it shows again.
        App.getDefaultPrefs().edit().putBoolean("pref_show_predictions", false).commit();
        // The preference is picked up while the launcher runs, and idling lets the posted update
        // reach the row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row.getVisibility());
        App.getDefaultPrefs().edit().putBoolean("pref_show_predictions", true).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void theSearchBarUsesTheProviderThatItsSettingsPick() throws InterruptedException {
        // Google search (the local search off); Sesame search is on, but Sesame is not connected.
        App.getDefaultPrefs().edit().putBoolean("pref_use_fallback_search", false)
                .putBoolean("pref_enable_sesame_search", true).commit();
        ProjektLauncher launcher = openDrawer(apps.size());
        AllAppsQsbLayout bar = launcher.findViewById(R.id.search_container_all_apps);
        // With the local search off, a click on the bar starts the global search screen that
        // SearchApp reports, and the bar creates no field of its own.
        bar.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, started.getAction());
        assertEquals(SearchApp.SCREEN, started.getComponent());
        assertNull(bar.fallbackSearchView);

        // The local search: the bar's own field, and no other screen.
        App.getDefaultPrefs().edit().putBoolean("pref_use_fallback_search", true).commit();
        // The setting is read again on each click, so the bar switches to its own field without a
        // restart.
        bar.performClick();
        assertNotNull(bar.fallbackSearchView);
        // The local search starts no activity, so the queue stays empty.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    @Config(shadows = RecentsTest.DeviceWallpaper.class)
    public void theDrawerBlursTheWallpaperWhileItsBlurIsOn() throws InterruptedException {
        // Blur is on at strength 20 before opening; the drawer's background is then a
        // BitmapDrawable made from the wallpaper that RecentsTest.DeviceWallpaper supplies.
        App.getDefaultPrefs().edit().putBoolean("pages_enable_drawer_blur", true)
                .putInt("pages_drawer_blur_strength", 20).commit();
        ProjektLauncher launcher = openDrawer(apps.size());
        Bitmap blurred = ((BitmapDrawable) launcher.appsView.getBackground()).getBitmap();
        // This is a different bitmap object from the wallpaper, so the drawer drew a new copy
        // rather than showing the wallpaper itself.
        assertNotSame(RecentsTest.DeviceWallpaper.WALLPAPER, blurred);
        assertEquals(400, blurred.getWidth());

        App.getDefaultPrefs().edit().putBoolean("pages_enable_drawer_blur", false).commit();
        // The background is chosen on entering ALL_APPS, so the drawer is closed and reopened for
        // the changed setting to take effect.
        launcher.stateManager.goToState(LauncherState.NORMAL);
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        assertTrue(launcher.appsView.getBackground() instanceof ColorDrawable);
    }

    /**
     * Builds a drawer folder holding one entry for the app, titled with its package name and keyed
     * by its flattened component name.
     */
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
        // Camera goes into a folder with tabId 1, which the drawer shows as a tab; the Tools
        // folder, holding maps, has no tab id set.
        DrawerFolderInfo tab = drawerFolder("Photos", apps.get(2));
        tab.tabId = 1;
        // The Tools folder is written to storage directly as JSON, while the tab goes through
        // saveDrawerFolders.
        App.getStorage().setDrawerFolders(LauncherUtils.createGson().toJson(List.of(drawerFolder("Tools", apps.get(1)))));
        LauncherUtils.saveDrawerFolders(List.of(tab));
        ProjektLauncher launcher = openDrawer(apps.size());
        // The folder comes first, and holds maps, which the list leaves out.
        assertEquals(List.of("com.example.camera", "com.example.mail"), shownTitles(launcher));
        ViewGroup list = launcher.appsView.getActiveRecyclerView();
        // The recycler creates its child views only once it is measured and laid out, here at 1080
        // by 1920, so getChildAt has rows to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Tools", ((android.widget.TextView) list.getChildAt(0)).getText().toString());

        // A click on the folder row opens it as the launcher's open folder view; its first item,
        // maps, is then launched.
        list.getChildAt(0).performClick();
        Folder folder = AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_FOLDER);
        ((ViewGroup) folder.findViewById(R.id.folder_content)).getChildAt(0).performClick();
        assertEquals(apps.get(1), shadowOf(launcher).getNextStartedActivity().getComponent());

        ViewGroup tabs = launcher.appsView.tabStrip.tabContainer;
        assertEquals(2, tabs.getChildCount());
        // The second tab, Photos, shows just the app it holds.
        tabs.getChildAt(1).performClick();
        assertEquals(List.of("com.example.camera"), shownTitles(launcher));
    }

    @Test
    public void theDrawerTakesItsColourOpacityAndIconSettings() throws InterruptedException {
        // Opacity 50 becomes the background's alpha: 0x80, or 128, which is half of 255 rounded
        // up, over the colour's RGB 102030. The colour's own FF alpha is replaced.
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
        // The first row's label takes the custom icon text colour.
        assertEquals(0xFFFF0000, ((android.widget.TextView) list.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void theScrollBarTakesTheScrollIndicatorColourWhileItsSwitchIsOn() throws InterruptedException {
        App.getDefaultPrefs().edit().putBoolean("pref_drawer_scroll_indicator_toggle", true)
                .putInt("pref_drawer_scroll_indicator", 0xFF00FF00).commit();
        ProjektLauncher launcher = openDrawer(apps.size());
        View list = launcher.appsView.getActiveRecyclerView();
        // The scroll bar is enabled, and its thumb is a ColorDrawable of the chosen colour.
        assertTrue(list.isVerticalScrollBarEnabled());
        assertEquals(0xFF00FF00, ((ColorDrawable) list.getVerticalScrollbarThumbDrawable()).getColor());

        // Switched off, the next opening shows the accent colour of the application's theme.
        App.getDefaultPrefs().edit().putBoolean("pref_drawer_scroll_indicator_toggle", false).commit();
        // The thumb's colour is applied on entering ALL_APPS, so the drawer is reopened, and the
        // same list view is read again.
        launcher.stateManager.goToState(LauncherState.NORMAL);
        launcher.stateManager.goToState(LauncherState.ALL_APPS);
        assertEquals(ColorExtractor.getDefaultScrollIndicator(launcher.getApplication()),
                ((ColorDrawable) list.getVerticalScrollbarThumbDrawable()).getColor());
    }
}
