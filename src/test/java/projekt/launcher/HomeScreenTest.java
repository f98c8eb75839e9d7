/*
 * Runs the launcher end to end under Robolectric. installApps gives every test seven installed
 * sample apps, and start() builds a ProjektLauncher and blocks until the asynchronous load has
 * bound both the drawer and some icons. The tests then drive taps, swipes, package callbacks or
 * favorites rows written before start. The static helpers icons, iconOf and titleOf walk every
 * CellLayout of the workspace and of the dock pages, and find views by the component in their
 * ItemInfo tag. Every controller that start() creates is kept in started, so closeLaunchers can
 * pause, stop and destroy it after the test.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherState;
import com.android.launcher3.ModelWriter;
import com.android.launcher3.Workspace;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The home screen: installed apps load into the model and show on the pages, the dock and in the
 * drawer; a tap starts an app (through the lock prompt when it is locked), folders open and close,
 * apps installed, updated or removed while the launcher runs come, change and go (native graphics:
 * the system drops an app label whose glyphs it can't measure), the dock has the pages the grid
 * settings give it, and a sideways swipe moves the pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    /**
     * Components of the sample apps in install order; tests pick apps by index, and the list's
     * size is the count every load check expects.
     */
    private final List<ComponentName> apps = new ArrayList<>();

    @Before
    public void installApps() {
        // The reset comes before installing, so the apps added below are the only ones the
        // launcher loads.
        SampleApps.resetLauncherState();
        // A user who has seen the intro, so that the launcher starts nothing of its own.
        App.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        // Seven apps is more than one dock page holds and no more than two pages hold, as
        // withTwoDockPagesTheAppsFillBothBeforeThePages assumes. The rest land on the second dock
        // page, or on the first workspace page when there is one dock page.
        for (int i = 0; i < 7; i++) {
            apps.add(SampleApps.install("com.example.app" + i, "App " + i));
        }
    }

    /** The launchers the test started, closed after it so that none hears the next test's settings. */
    private final List<ActivityController<ProjektLauncher>> started = new ArrayList<>();

    /**
     * Controllers are closed in the order they were started; a test that starts two launchers has
     * both closed here.
     */
    @After
    public void closeLaunchers() {
        for (ActivityController<ProjektLauncher> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The newest controller is always the last entry of started, which is how the launcher is read
     * back right after adding it.
     */
    private ProjektLauncher start() throws InterruptedException {
        started.add(Robolectric.buildActivity(ProjektLauncher.class).setup());
        ProjektLauncher launcher = started.get(started.size() - 1).get();
        // Both conditions are needed. The drawer count alone could be met before any icon is
        // bound, and a bound icon alone before the drawer is full; the tests inspect both.
        SampleApps.waitFor(() -> launcher.appsView.appsStore.getApps().size() >= apps.size()
                && countIcons(launcher) > 0);
        return launcher;
    }

    /**
     * Flattens the cell views of every CellLayout in the container, in page order and then child
     * order. The list is new and mutable, and callers append to it.
     */
    public static List<View> icons(ViewGroup pages) {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup contents = ((CellLayout) pages.getChildAt(i)).contents;
            for (int j = 0; j < contents.getChildCount(); j++) {
                views.add(contents.getChildAt(j));
            }
        }
        return views;
    }

    /**
     * Counts bound cell views on the workspace and dock pages; a folder counts once, as its one
     * icon view.
     */
    private static int countIcons(ProjektLauncher launcher) {
        return icons(launcher.workspace).size() + icons(launcher.hotseat.pages).size();
    }

    /**
     * Returns the first view whose ItemInfo tag targets the component, searching workspace pages
     * before dock pages, or null when there is none. Tests poll it for null to see an icon
     * disappear.
     */
    private static View iconOf(ProjektLauncher launcher, ComponentName component) {
        List<View> all = icons(launcher.workspace);
        all.addAll(icons(launcher.hotseat.pages));
        for (View view : all) {
            // The instanceof check skips children whose tag is not an ItemInfo instead of failing
            // the cast.
            if (view.getTag() instanceof ItemInfo && component.equals(((ItemInfo) view.getTag()).getTargetComponent())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when the component has no icon, and ClassCastException when its
     * view is not a BubbleTextView.
     */
    private static String titleOf(ProjektLauncher launcher, ComponentName component) {
        return ((BubbleTextView) iconOf(launcher, component)).getText().toString();
    }

    @Test
    public void appsAreBoundToTheDockThePagesAndTheDrawer() throws Exception {
        ProjektLauncher launcher = start();
        // The dock's size per page comes from the device profile, so the expected split follows
        // the grid in use.
        int dockSize = launcher.getDeviceProfile().hotseatColumns;

        List<View> dock = icons(launcher.hotseat.pages);
        List<View> pages = icons(launcher.workspace);
        // Worked case: with 7 apps and a 5-cell dock, the dock gets 5 icons and the first page the
        // other 2.
        assertEquals(Math.min(dockSize, apps.size()), dock.size());
        // One dock page: no page markers.
        assertEquals(View.GONE, launcher.hotseat.pages.weatherView.getVisibility());
        assertEquals(apps.size() - dock.size(), pages.size());
        // The drawer lists every installed app, whether it was placed on the dock or on a page.
        assertEquals(apps.size(), launcher.appsView.appsStore.getApps().size());
        // The first free cells: the dock fills from its first cell, the page from its top left.
        ItemInfo first = (ItemInfo) pages.get(0).getTag();
        assertEquals(ItemInfo.CONTAINER_DESKTOP, first.container);
        assertEquals(0, first.cellX);
        assertEquals(0, first.cellY);
        // Placed items are stored: a new start shows the same items without placing them again.
        SampleApps.resetLauncherState();
        // Both launchers stay in started and are closed after the test.
        ProjektLauncher again = start();
        assertEquals(apps.size(), countIcons(again));
    }

    @Test
    public void withTwoDockPagesTheAppsFillBothBeforeThePages() throws Exception {
        // Committed before start(), so the first layout already has two dock pages.
        App.getDefaultPrefs().edit().putInt("pref_hotseat_pages", 2).commit();
        ProjektLauncher launcher = start();
        int dockSize = launcher.getDeviceProfile().hotseatColumns;

        assertEquals(2, launcher.hotseat.pages.getChildCount());
        // With 7 apps, the first dock page is full with dockSize icons, the second takes 7 -
        // dockSize, and none overflow to the workspace.
        assertEquals(dockSize, launcher.hotseat.pages.getCellLayout(0).contents.getChildCount());
        assertEquals(apps.size() - dockSize, launcher.hotseat.pages.getCellLayout(1).contents.getChildCount());
        assertEquals(0, icons(launcher.workspace).size());
        // Its page markers show, for the dock's pages.
        assertEquals(View.VISIBLE, launcher.hotseat.pages.weatherView.getVisibility());
        assertEquals(projekt.launcher.views.HotseatView.ContainerType.HOTSEAT, launcher.hotseat.pages.weatherView.getContainerType());

        // A swipe on the dock brings its second page into view.
        swipe(launcher, launcher.hotseat.pages.getCellLayout(0).contents.getChildAt(0), -200);
        // A swipe of -200 px goes toward the next page. Once the pages settle, scrollX is exactly
        // one page width.
        assertEquals(1, launcher.hotseat.pages.currentPage);
        assertEquals(launcher.hotseat.pages.getWidth(), launcher.hotseat.pages.getScrollX());
    }

    /**
     * A quick sideways swipe by dx across the window, from the middle of the view, as the user makes
     * it; then the pages settle.
     */
    static void swipe(ProjektLauncher launcher, View from, float dx) {
        // The gesture starts at the view's centre in window coordinates, because the events go to
        // the decor view and not to the view itself.
        int[] at = new int[2];
        from.getLocationInWindow(at);
        float x = at[0] + from.getWidth() / 2f;
        float y = at[1] + from.getHeight() / 2f;
        View window = launcher.getWindow().getDecorView();
        // All events share one down time. The moves follow at 10 ms steps and the up at 50 ms,
        // which keeps the gesture quick.
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves of dx / 4 each: with dx = -200 the x offsets are -50, -100, -150 and -200,
        // and the up event lands at the full offset.
        for (int i = 1; i <= 4; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
        // Running the main looper one second ahead lets the page scroll finish before the caller
        // reads currentPage and scrollX.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aSwipeMovesToTheNextOrPreviousPageWhereTheStateLetsThePagesScroll() throws Exception {
        // One desktop row on screen 0 and one on screen 1 make the workspace load two pages. No
        // cell columns are set.
        for (int screen = 0; screen < 2; screen++) {
            ContentValues item = new ContentValues();
            item.put("itemType", ItemInfo.ITEM_TYPE_APPLICATION);
            item.put("container", ItemInfo.CONTAINER_DESKTOP);
            // The launch intent is stored as its URI string in the row's intent column.
            item.put("intent", AppShortcutInfo.createIntent(apps.get(screen)).toUri(0));
            item.put("screen", screen);
            RuntimeEnvironment.getApplication().getContentResolver().insert(ModelWriter.FAVORITES_URI, item);
        }
        ProjektLauncher launcher = start();
        Workspace pages = launcher.workspace;
        assertEquals(2, pages.getChildCount());

        // From the first page's icon, which the swipe takes from it (it starts no app), to the next page.
        swipe(launcher, iconOf(launcher, apps.get(0)), -200);
        assertEquals(1, pages.currentPage);
        assertEquals(pages.getWidth(), pages.getScrollX());
        // No activity was started, so the touch that began on the icon was taken as a swipe and
        // not as a tap.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Back, from a part of the page that no item takes.
        swipe(launcher, pages, 200);
        assertEquals(0, pages.currentPage);
        assertEquals(0, pages.getScrollX());

        // Where the state keeps the pages still (the hint state), they stay.
        launcher.stateManager.goToState(LauncherState.HINT_STATE);
        // The swipe starts from the same place as the one that moved the pages before.
        swipe(launcher, pages, -200);
        assertEquals(0, pages.currentPage);
        assertEquals(0, pages.getScrollX());
    }

    @Test
    public void aTapStartsTheAppAndALockedAppAsksFirst() throws Exception {
        ProjektLauncher launcher = start();
        ShadowActivity shadow = shadowOf(launcher);

        // An app that is not locked starts directly on a tap.
        iconOf(launcher, apps.get(0)).performClick();
        assertEquals(apps.get(0), shadow.getNextStartedActivity().getComponent());

        // The lock list holds flattened component strings. It is committed while the launcher
        // runs, and the next tap already honours it.
        App.getDefaultPrefs().edit().putStringSet("locked_apps",
                Collections.singleton(apps.get(1).flattenToString())).commit();
        iconOf(launcher, apps.get(1)).performClick();
        Intent prompt = shadow.getNextStartedActivity();
        assertEquals(LockPromptActivity.class.getName(), prompt.getComponent().getClassName());
        // Only the prompt was started; the app itself waits for the prompt's result.
        assertNull(shadow.getNextStartedActivity());
        // Handing RESULT_OK back to the launcher is what starts the locked app.
        shadow.receiveResult(prompt, Activity.RESULT_OK, null);
        assertEquals(apps.get(1), shadow.getNextStartedActivity().getComponent());
    }

    @Test
    public void aTapOnAnAppThatIsGoneShowsTheToast() throws Exception {
        ProjektLauncher launcher = start();
        // With checkActivities on, Robolectric fails a start for a component the package manager
        // can no longer resolve. Removing the package below therefore sends the tap down the
        // not-found path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // No removal callback is sent, so the icon stays bound while the package manager no longer
        // knows the app.
        shadowOf(launcher.getPackageManager()).removePackage(apps.get(2).getPackageName());

        iconOf(launcher, apps.get(2)).performClick();

        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOnAPromisedAppShowsItsDialog() throws Exception {
        ProjektLauncher launcher = start();
        View icon = iconOf(launcher, apps.get(3));
        // An app whose install is still pending (status 2).
        ((com.android.launcher3.ShortcutInfo) icon.getTag()).status = 2;

        icon.performClick();

        // The dialog shown in place of a start is read from Robolectric's record of the latest
        // dialog.
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    /** Stores a folder of the apps in the first cell of the first page, for the launcher to load. */
    public static void addFolder(String title, List<ComponentName> apps) {
        Uri uri = ModelWriter.FAVORITES_URI;
        ContentValues folder = new ContentValues();
        folder.put("itemType", ItemInfo.ITEM_TYPE_FOLDER);
        folder.put("container", ItemInfo.CONTAINER_DESKTOP);
        folder.put("title", title);
        folder.put("screen", 0);
        folder.put("cellX", 0);
        folder.put("cellY", 0);
        // The provider's insert returns the new row's URI; its last path segment is the folder's
        // id, which each entry below uses as its container.
        long folderId = Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(uri, folder).getLastPathSegment());
        // Entries share row 0 with cellX equal to their index, which fixes their order inside the
        // folder.
        for (int i = 0; i < apps.size(); i++) {
            ContentValues entry = new ContentValues();
            entry.put("itemType", ItemInfo.ITEM_TYPE_APPLICATION);
            entry.put("container", folderId);
            entry.put("intent", AppShortcutInfo.createIntent(apps.get(i)).toUri(0));
            entry.put("cellX", i);
            entry.put("cellY", 0);
            RuntimeEnvironment.getApplication().getContentResolver().insert(uri, entry);
        }
    }

    @Test
    public void aFolderOpensItsAppsStartAndATapOutsideClosesIt() throws Exception {
        // The folder is stored before start, so the first load binds it in cell (0, 0) as the
        // first workspace icon.
        addFolder("Tools", apps.subList(0, 2));
        ProjektLauncher launcher = start();
        FolderIcon icon = (FolderIcon) icons(launcher.workspace).get(0);
        assertEquals("Tools", icon.mFolderName.getText().toString());

        icon.performClick();
        // The open folder is found through the floating-view lookup, so the test holds the panel
        // the click opened.
        Folder open = AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_FOLDER);
        assertNotNull(open);
        ViewGroup content = open.findViewById(R.id.folder_content);
        assertEquals(2, content.getChildCount());
        // Child 1 is apps[1], the entry stored with cellX 1.
        content.getChildAt(1).performClick();
        assertEquals(apps.get(1), shadowOf(launcher).getNextStartedActivity().getComponent());

        // A down event at (1, 1) of the drag layer lies outside the open folder. After one second
        // of idling the folder must report that it is closed.
        long now = SystemClock.uptimeMillis();
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(open.isOpen);
    }

    @Test
    public void appsInstalledOrRemovedWhileRunningComeAndGo() throws Exception {
        ProjektLauncher launcher = start();
        LauncherApps launcherApps = launcher.getSystemService(LauncherApps.class);

        // Installing the app in the package manager alone does not reach the launcher; the
        // callback below delivers it.
        ComponentName added = SampleApps.install("com.example.added", "Added");
        shadowOf(launcherApps).notifyPackageAdded("com.example.added");
        SampleApps.waitFor(() -> iconOf(launcher, added) != null);
        ItemInfo item = (ItemInfo) iconOf(launcher, added).getTag();
        // The first free cell after the apps placed at the start.
        int dockSize = launcher.getDeviceProfile().hotseatColumns;
        int numColumns = launcher.getDeviceProfile().numColumns;
        // Worked case: with 7 apps and a 5-cell dock, 2 were placed on the page, so with 4 columns
        // the new app goes to cellX = 2 % 4 = 2 and cellY = 2 / 4 = 0.
        int placed = apps.size() - dockSize;
        assertEquals(placed % numColumns, item.cellX);
        assertEquals(placed / numColumns, item.cellY);
        assertEquals(apps.size() + 1, launcher.appsView.appsStore.getApps().size());

        // An update (a new label) reaches the app's items on the dock and the page as it reaches the
        // drawer; a title the user gave an item stays.
        ItemInfo renamed = (ItemInfo) iconOf(launcher, apps.get(2)).getTag();
        // The custom title is saved to the database before the update, which makes it a user-given
        // title the update must keep.
        renamed.title = "Mine";
        launcher.modelWriter.updateItemInDatabase(renamed);
        // New labels are set on the activity info that LauncherApps returns, and the model is told
        // directly. App 2 is included so that its kept title is tested.
        for (int i : new int[]{1, 2, 6}) {
            launcherApps.getActivityList(apps.get(i).getPackageName(), Process.myUserHandle()).get(0)
                    .getActivityInfo().nonLocalizedLabel = "New " + i;
            LauncherAppState.getInstance().model.onPackageChanged(apps.get(i).getPackageName(), Process.myUserHandle());
        }
        // With one dock page, app 1 sits on the dock and app 6 on the page, so the wait covers
        // both kinds of item.
        SampleApps.waitFor(() -> "New 1".equals(titleOf(launcher, apps.get(1))) && "New 6".equals(titleOf(launcher, apps.get(6))));
        assertEquals("Mine", titleOf(launcher, apps.get(2)));
        assertTrue(launcher.appsView.appsStore.getApps().stream().anyMatch(app -> "New 1".contentEquals(app.title)));

        ComponentName docked = apps.get(0);
        // The package is removed from the package manager before the callback, so the launcher
        // finds it gone when handling the removal.
        shadowOf(launcher.getPackageManager()).removePackage(docked.getPackageName());
        shadowOf(launcherApps).notifyPackageRemoved(docked.getPackageName());
        SampleApps.waitFor(() -> iconOf(launcher, docked) == null);
        // The drawer goes from the 8 apps it had after the install back to 7.
        assertEquals(apps.size(), launcher.appsView.appsStore.getApps().size());
        assertTrue(launcher.appsView.appsStore.getApps().stream()
                .noneMatch(app -> docked.equals(app.getTargetComponent())));
    }

    @Test
    public void anAppMadeAvailableAgainKeepsItsOneIconAndIsRefreshed() throws Exception {
        ProjektLauncher launcher = start();
        ComponentName docked = apps.get(0);
        // The label is changed before the availability call, so the refreshed icon shows "Back".
        launcher.getSystemService(LauncherApps.class).getActivityList(docked.getPackageName(), Process.myUserHandle())
                .get(0).getActivityInfo().nonLocalizedLabel = "Back";

        // As the system reports apps on removable storage that come back.
        LauncherAppState.getInstance().model.onPackagesAvailable(new String[]{docked.getPackageName()}, Process.myUserHandle(), false);
        SampleApps.waitFor(() -> "Back".equals(titleOf(launcher, docked)));

        List<View> all = icons(launcher.workspace);
        all.addAll(icons(launcher.hotseat.pages));
        // The refresh updates the existing icon in place: exactly one view targets the app, and
        // the total count is unchanged.
        assertEquals(1, all.stream().filter(v -> docked.equals(((ItemInfo) v.getTag()).getTargetComponent())).count());
        assertEquals(apps.size(), countIcons(launcher));
    }

    @Test
    public void appsInstalledBackToBackTakeACellEach() throws Exception {
        ProjektLauncher launcher = start();
        LauncherApps launcherApps = launcher.getSystemService(LauncherApps.class);
        // Both packages are installed before either callback, so both are already resolvable when
        // the first one is handled.
        ComponentName first = SampleApps.install("com.example.first", "First");
        ComponentName second = SampleApps.install("com.example.second", "Second");

        // The two add callbacks come one after the other, with no pause for the launcher between them.
        shadowOf(launcherApps).notifyPackageAdded("com.example.first");
        shadowOf(launcherApps).notifyPackageAdded("com.example.second");
        SampleApps.waitFor(() -> iconOf(launcher, first) != null && iconOf(launcher, second) != null);

        ItemInfo one = (ItemInfo) iconOf(launcher, first).getTag();
        ItemInfo two = (ItemInfo) iconOf(launcher, second).getTag();
        // Container, screen and cell together name a cell, so different lists show that the two
        // apps got distinct cells.
        assertNotEquals(Arrays.asList(one.container, one.screenId, one.cellX, one.cellY),
                Arrays.asList(two.container, two.screenId, two.cellX, two.cellY));
    }
}
