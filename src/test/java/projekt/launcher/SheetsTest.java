/*
 * Robolectric tests that install three sample apps, start ProjektLauncher, wait for its model to
 * load and then drive long presses on home-screen, dock and drawer icons. The presses open the
 * popup and the sheets behind its rows, and the tests check what the sheets show and their effects
 * on the launcher provider, the drawer's app store and the icons' bitmaps. The nested LauncherApps
 * shadow resolves activities and records details-screen and shortcut starts in static fields that
 * the tests read back. Helpers find views (iconOf, drawerRow), click through the popup (openSheet)
 * and install an icon pack whose resources come from target/iconpack.apk.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Looper;
import android.os.UserHandle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.ModelWriter;
import com.android.launcher3.popup.PopupContainerWithArrow;
import com.android.launcher3.shortcuts.DeepShortcutView;
import com.android.launcher3.views.OptionsPopupView;
import com.android.launcher3.widget.WidgetsBottomSheet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.views.EditBottomSheet;

/**
 * The long-press sheets: a long press on an app opens its popup; from it the widgets sheet, the app info sheet and the
 * edit sheet (rename, reset, hide); icon packs give the icons from their appfilter, and
 * ChooseIconActivity lists, filters and hands back a pack's icons.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SheetsTest.ShadowResolvingLauncherApps.class)
public class SheetsTest {

    /**
     * The host's LauncherApps.resolveActivity, which Robolectric leaves to the absent system
     * service: the installed launchable activity of the intent's component.
     */
    @Implements(LauncherApps.class)
    public static class ShadowResolvingLauncherApps extends ShadowLauncherApps {
        /**
         * Scans the activities the shadow holds for the intent's package and returns the one whose
         * component matches exactly, or null when none does; the intent must carry an explicit
         * component, because its package name is read from it.
         */
        @Implementation
        protected LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
            for (LauncherActivityInfo info : getActivityList(intent.getComponent().getPackageName(), user)) {
                if (info.getComponentName().equals(intent.getComponent())) {
                    return info;
                }
            }
            return null;
        }

        /** The app whose details screen the system was asked to open last. */
        static ComponentName detailsShown;

        /**
         * Records the component instead of opening anything; the bounds and options are ignored,
         * and the app-info test compares detailsShown with the app it opened.
         */
        @Implementation
        protected void startAppDetailsActivity(ComponentName component, UserHandle user, Rect bounds, Bundle opts) {
            detailsShown = component;
        }

        /**
         * Robolectric keeps dynamic and pinned shortcuts only and refuses queries that ask for others
         * (the launcher asks for dynamic and manifest ones); the test's are dynamic.
         */
        @Implementation
        protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
            // Overwrites the query's private flags in place before delegating, so the launcher's
            // dynamic-plus-manifest request becomes dynamic-plus-pinned, which the superclass
            // accepts and which still covers the test's dynamic shortcut.
            ReflectionHelpers.setField(query, "mQueryFlags",
                    LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            return super.getShortcuts(query, user);
        }

        /** The shortcut (package/id) that the system was asked to start last. */
        public static String shortcutStarted;

        /**
         * Joins package and id with a slash, e.g. "com.example.app0/compose", which is the string
         * the shortcut test expects.
         */
        @Implementation
        protected void startShortcut(String packageName, String shortcutId, Rect bounds, Bundle opts, UserHandle user) {
            shortcutStarted = packageName + "/" + shortcutId;
        }
    }

    /**
     * Package of the icon-pack app that installIconPack installs and whose Resources it registers.
     */
    private static final String PACK = "com.example.iconpack";

    /**
     * Filled in install order by installApps, so get(0) to get(2) are app0 to app2; one test
     * appends a fourth app, and start() then waits for it too.
     */
    private final List<ComponentName> apps = new ArrayList<>();

    /**
     * Runs before each test: it resets the shared launcher state and stores pref_first_start as
     * false with a synchronous commit, so the value is in place before any launcher is built.
     */
    @Before
    public void installApps() {
        SampleApps.resetLauncherState();
        App.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        for (int i = 0; i < 3; i++) {
            apps.add(SampleApps.install("com.example.app" + i, "App " + i));
        }
    }

    /**
     * setup() takes the activity through create, start and resume; the wait ends once the drawer's
     * store holds at least every installed app and the last one has an icon on the home screen or
     * the dock.
     */
    private ProjektLauncher start() throws InterruptedException {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        SampleApps.waitFor(() -> launcher.appsView.appsStore.getApps().size() >= apps.size()
                && iconOf(launcher, apps.get(apps.size() - 1)) != null);
        return launcher;
    }

    /**
     * Walks the workspace pages, then the dock pages, each a CellLayout whose contents hold the
     * item views, and returns the first view whose ItemInfo tag targets the component; null when
     * none does, so pollers like titleOf can retry during a reload.
     */
    private static BubbleTextView iconOf(ProjektLauncher launcher, ComponentName component) {
        for (ViewGroup pages : new ViewGroup[]{launcher.workspace, launcher.hotseat.pages}) {
            for (int i = 0; i < pages.getChildCount(); i++) {
                ViewGroup contents = ((CellLayout) pages.getChildAt(i)).contents;
                for (int j = 0; j < contents.getChildCount(); j++) {
                    View view = contents.getChildAt(j);
                    if (view.getTag() instanceof ItemInfo
                            && component.equals(((ItemInfo) view.getTag()).getTargetComponent())) {
                        return (BubbleTextView) view;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The main looper is paused under Robolectric; advancing its clock by one second runs the
     * tasks due in that span, such as animations and posted callbacks, before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Long-presses the view and taps the popup's row with that label; returns the sheet it opens. */
    private static <T extends WidgetsBottomSheet> T openSheet(ProjektLauncher launcher, View icon, int label) {
        // Fails here if the long press is not consumed; every popup row is cast to TextView, and
        // each row whose text equals the label's string is clicked; the generic return is whatever
        // floating view of the widgets-sheet type is open after idling.
        assertTrue(icon.performLongClick());
        PopupContainerWithArrow popup = PopupContainerWithArrow.getOpen(launcher);
        for (int i = 0; i < popup.getChildCount(); i++) {
            TextView row = (TextView) popup.getChildAt(i);
            if (row.getText().toString().equals(launcher.getString(label))) {
                row.performClick();
            }
        }
        idle();
        return AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_WIDGETS_BOTTOM_SHEET);
    }

    /**
     * Collects the popup rows' texts in child order, for comparison with an expected list.
     */
    private static List<String> rowsOf(PopupContainerWithArrow popup) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < popup.getChildCount(); i++) {
            rows.add(((TextView) popup.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /**
     * Idling after the close lets the work it triggers run; the rename and hide tests only see
     * their edits after this.
     */
    private static void closeSheet(WidgetsBottomSheet sheet) {
        sheet.close(false);
        idle();
    }

    /**
     * Null while the app has no icon on the home screen or the dock, so a waitFor on the title
     * keeps polling instead of throwing.
     */
    private static String titleOf(ProjektLauncher launcher, ComponentName component) {
        BubbleTextView icon = iconOf(launcher, component);
        return icon == null ? null : icon.getText().toString();
    }

    @Test
    public void aLongPressOnTheHomeScreenOrInTheDrawerOpensThePopupWithTheSheets() throws Exception {
        ProjektLauncher launcher = start();
        // An app with no shortcuts or widgets gets exactly these two rows, app info first.
        List<String> expected = List.of(launcher.getString(R.string.popup_app_info), launcher.getString(R.string.popup_edit));

        assertTrue(iconOf(launcher, apps.get(0)).performLongClick());
        PopupContainerWithArrow popup = PopupContainerWithArrow.getOpen(launcher);
        assertNotNull(popup);
        assertEquals(expected, rowsOf(popup));

        // A long press in the drawer opens a new popup and closes the home-screen one; the idle
        // lets that close finish before isOpen is checked.
        assertTrue(drawerRow(launcher, apps.get(1)).performLongClick());
        idle();
        PopupContainerWithArrow drawerPopup = PopupContainerWithArrow.getOpen(launcher);
        assertFalse(popup.isOpen);
        assertEquals(expected, rowsOf(drawerPopup));
    }

    @Test
    public void anAppsShortcutShowsInItsPopupAndATapStartsIt() throws Exception {
        ComponentName app = apps.get(0);
        // A context of the sample app, so the shortcut built from it and the LauncherApps shadow
        // reached through it belong to that package.
        Context appContext = RuntimeEnvironment.getApplication().createPackageContext(app.getPackageName(), 0);
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ShadowLauncherApps system = shadowOf(appContext.getSystemService(LauncherApps.class));
        // Lets the launcher's shortcut queries be answered.
        system.setHasShortcutHostPermission(true);
        system.addDynamicShortcut(new ShortcutInfo.Builder(appContext, "compose").setActivity(app)
                .setShortLabel("Compose").setIntent(new Intent(Intent.ACTION_VIEW))
                .setIcon(Icon.createWithBitmap(red)).build());
        ProjektLauncher launcher = start();

        assertTrue(iconOf(launcher, app).performLongClick());
        PopupContainerWithArrow popup = PopupContainerWithArrow.getOpen(launcher);
        DeepShortcutView row = (DeepShortcutView) popup.getChildAt(0);
        assertEquals("Compose", row.bubbleText.getText().toString());
        // The 8×8 red bitmap of the shortcut ends up as the icon view's background; centerColor
        // reads pixel (4, 4).
        assertEquals(Color.RED, centerColor(((BitmapDrawable) row.iconView.getBackground()).getBitmap()));
        // The shortcuts come before the popup's own rows.
        assertEquals(launcher.getString(R.string.popup_app_info), ((TextView) popup.getChildAt(1)).getText().toString());

        // The tap reaches the shadow's startShortcut, which records "package/compose"; idling then
        // lets the popup close.
        row.bubbleText.performClick();
        assertEquals(app.getPackageName() + "/compose", ShadowResolvingLauncherApps.shortcutStarted);
        idle();
        assertFalse(popup.isOpen);
    }

    @Test
    public void theWidgetsSheetOpensFromThePopupOfAnAppWithWidgetsAndListsThem() throws Exception {
        ComponentName app = apps.get(0);
        // The provider is built by hand: its component lies in the app's package, and its label
        // comes from nonLocalizedLabel, which is the text the sheet row shows.
        AppWidgetProviderInfo widget = new AppWidgetProviderInfo();
        widget.provider = new ComponentName(app.getPackageName(), app.getPackageName() + ".ClockWidget");
        widget.providerInfo = new ActivityInfo();
        widget.providerInfo.packageName = app.getPackageName();
        widget.providerInfo.name = widget.provider.getClassName();
        widget.providerInfo.nonLocalizedLabel = "Clock";
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                .addInstalledProvidersForProfile(android.os.Process.myUserHandle(), widget);
        ProjektLauncher launcher = start();

        // The widgets row appears in the popup only because the app now has a provider registered
        // for the current user.
        WidgetsBottomSheet sheet = openSheet(launcher, iconOf(launcher, app), R.string.widget_button_text);

        ViewGroup widgets = sheet.findViewById(R.id.widgets);
        assertEquals(1, widgets.getChildCount());
        assertEquals("Clock", ((TextView) widgets.getChildAt(0)).getText().toString());
    }

    /** The drawer's row of the app, laid out. */
    private static View drawerRow(ProjektLauncher launcher, ComponentName component) {
        // Measures and lays out the drawer's RecyclerView at exactly 1080×1920 so that its adapter
        // binds rows as children; each row's tag is cast to ItemInfo; null when no row targets the
        // component.
        for (int i = 0; i < launcher.appsView.getChildCount(); i++) {
            if (launcher.appsView.getChildAt(i) instanceof RecyclerView) {
                RecyclerView drawer = (RecyclerView) launcher.appsView.getChildAt(i);
                drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                drawer.layout(0, 0, 1080, 1920);
                for (int j = 0; j < drawer.getChildCount(); j++) {
                    if (component.equals(((ItemInfo) drawer.getChildAt(j).getTag()).getTargetComponent())) {
                        return drawer.getChildAt(j);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void anImageFromTheGalleryBecomesTheIconOfADrawerApp() throws Exception {
        ComponentName app = apps.get(1);
        installIconPack();
        ProjektLauncher launcher = start();
        // A 48×48 green PNG in a temp file stands for the image the gallery returns.
        File image = File.createTempFile("picked", ".png");
        Bitmap green = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (java.io.OutputStream out = new java.io.FileOutputStream(image)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        WidgetsBottomSheet sheet = openSheet(launcher, drawerRow(launcher, app), R.string.popup_edit);
        sheet.findViewById(R.id.app_icon).performClick();
        ((EditBottomSheet) sheet).getPopupMenu().performItemClick(0);
        // The pick starts as an ACTION_GET_CONTENT intent; receiveResult hands back the file's URI
        // as the picked image, and the wait ends when the drawer icon's centre pixel, (24, 24), is
        // green.
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(launcher).receiveResult(pick, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(image)));

        SampleApps.waitFor(() -> centerColor(drawerIcon(launcher, app)) == Color.GREEN);
    }

    @Test
    public void theAppInfoSheetShowsTheAppItsChecksumAndUninstalls() throws Exception {
        ComponentName app = apps.get(0);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The shadow's own PackageInfo is edited in place, so the sheet reads these values; the
        // version row formats them as "2.5 (25)".
        PackageInfo info = packages.getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.5";
        info.setLongVersionCode(25);
        File apk = File.createTempFile("app0", ".apk");
        // Five ASCII bytes make the APK size "5 B" in the storage row.
        Files.write(apk.toPath(), "hello".getBytes(StandardCharsets.US_ASCII));
        info.applicationInfo.sourceDir = apk.getPath();
        // Its data: one file of 2 KiB in a folder of the data directory.
        File data = Files.createTempDirectory("app0").toFile();
        new File(data, "files").mkdir();
        // 2048 zero bytes under the data directory give "data 2.0 KiB" (2048 / 1024).
        Files.write(new File(data, "files/notes").toPath(), new byte[2048]);
        info.applicationInfo.dataDir = data.getPath();
        // Installed from the store: its row names the store and opens the app's page there.
        SampleApps.install("com.android.vending", "Store");
        // The store is both installing and initiating package; the row shows its label "Store",
        // installed just above.
        packages.setInstallSourceInfo(app.getPackageName(), "com.android.vending", "com.android.vending");
        ProjektLauncher launcher = start();

        WidgetsBottomSheet sheet = openSheet(launcher, iconOf(launcher, app), R.string.popup_app_info);
        View fingerprint = sheet.findViewById(R.id.fingerprint);
        View storage = sheet.findViewById(R.id.storage);
        // Both rows stay hidden until their values have been worked out, so the test waits for
        // them to show.
        SampleApps.waitFor(() -> fingerprint.getVisibility() == View.VISIBLE && storage.getVisibility() == View.VISIBLE);

        assertEquals("App 0", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        assertEquals(app.getPackageName(), ((TextView) sheet.findViewById(R.id.packageName)).getText().toString());
        assertEquals("2.5 (25)", summaryOf(sheet, R.id.version));
        assertEquals("Store", summaryOf(sheet, R.id.installed_by));
        // A fixed hex string expected for the five bytes written to the APK file.
        assertEquals("5d41402abc4b2a76b9719d911017c592", summaryOf(sheet, R.id.fingerprint));
        assertEquals("App 5 B, data 2.0 KiB", summaryOf(sheet, R.id.storage));

        // A tap on the installed-by row starts an intent whose data is the store's page URL for
        // the package.
        sheet.findViewById(R.id.installed_by).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(launcher).getNextStartedActivity().getDataString());

        // A fresh sheet is opened for each of the remaining actions.
        sheet = openSheet(launcher, iconOf(launcher, app), R.string.popup_app_info);
        sheet.findViewById(R.id.open_in_system_settings).performClick();
        assertEquals(app, ShadowResolvingLauncherApps.detailsShown);

        sheet = openSheet(launcher, iconOf(launcher, app), R.string.popup_app_info);
        // Uninstalling starts ACTION_DELETE on a "package:" URI of the app.
        sheet.findViewById(R.id.uninstall).performClick();
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + app.getPackageName(), uninstall.getDataString());
    }

    /**
     * Each sheet row holds a child with android.R.id.summary, which carries the value under test.
     */
    private static String summaryOf(View sheet, int row) {
        return ((TextView) sheet.findViewById(row).findViewById(android.R.id.summary)).getText().toString();
    }

    @Test
    public void aRenameIsStoredAndShownAndAResetUndoesIt() throws Exception {
        ComponentName app = apps.get(1);
        ProjektLauncher launcher = start();

        // Closing the sheet stores the typed title; the wait ends once the home-screen icon shows
        // it.
        WidgetsBottomSheet sheet = openSheet(launcher, iconOf(launcher, app), R.string.popup_edit);
        ((EditText) sheet.findViewById(R.id.title)).setText("Mail");
        closeSheet(sheet);
        SampleApps.waitFor(() -> "Mail".equals(titleOf(launcher, app)));
        // Exactly one provider row carries the new title, so the rename updated the app's row
        // rather than adding one.
        assertEquals(1, rowsTitled(launcher, "Mail"));

        sheet = openSheet(launcher, iconOf(launcher, app), R.string.popup_edit);
        // Reset puts the app's label "App 1" back into the field; after the close no provider row
        // is titled "Mail".
        sheet.findViewById(R.id.reset).performClick();
        assertEquals("App 1", ((EditText) sheet.findViewById(R.id.title)).getText().toString());
        closeSheet(sheet);
        SampleApps.waitFor(() -> "App 1".equals(titleOf(launcher, app)));
        assertEquals(0, rowsTitled(launcher, "Mail"));
    }

    /** The rows of the launcher provider with that title. */
    private static int rowsTitled(ProjektLauncher launcher, String title) {
        // Counts the favorites rows whose title equals the argument; try-with-resources closes the
        // cursor, and the count is 0 when nothing matches.
        try (Cursor c = launcher.getContentResolver().query(ModelWriter.FAVORITES_URI, new String[]{"_id"},
                "title = ?", new String[]{title}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aLongPressOnAFolderOpensItsEditSheetAndARenameIsStored() throws Exception {
        // The folder row goes straight into the provider before the launcher starts, at cell (3,
        // 3) of screen 0, and is the only item there, so the wait looks for exactly one child.
        ContentValues folder = new ContentValues();
        folder.put("itemType", ItemInfo.ITEM_TYPE_FOLDER);
        folder.put("container", ItemInfo.CONTAINER_DESKTOP);
        folder.put("title", "Tools");
        folder.put("screen", 0);
        folder.put("cellX", 3);
        folder.put("cellY", 3);
        RuntimeEnvironment.getApplication().getContentResolver().insert(ModelWriter.FAVORITES_URI, folder);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        SampleApps.waitFor(() -> launcher.workspace.getChildCount() > 0
                && ((CellLayout) launcher.workspace.getChildAt(0)).contents.getChildCount() == 1);
        View icon = ((CellLayout) launcher.workspace.getChildAt(0)).contents.getChildAt(0);

        // On a folder, the long press opens the edit sheet directly, with no popup in between.
        assertTrue(icon.performLongClick());
        EditBottomSheet sheet = AbstractFloatingView.getOpenView(launcher, AbstractFloatingView.TYPE_WIDGETS_BOTTOM_SHEET);
        assertEquals("Tools", ((EditText) sheet.findViewById(R.id.title)).getText().toString());
        ((EditText) sheet.findViewById(R.id.title)).setText("Games");

        // The row is found without closing the sheet, so the title is written as it is typed.
        assertEquals(1, rowsTitled(launcher, "Games"));
    }

    @Test
    public void hiddenAppsLeaveTheDrawer() throws Exception {
        // Hiding and closing the sheet removes the app from the drawer's store, which ends one
        // entry short.
        ComponentName app = apps.get(2);
        ProjektLauncher launcher = start();

        WidgetsBottomSheet sheet = openSheet(launcher, iconOf(launcher, app), R.string.popup_edit);
        sheet.findViewById(R.id.hide).performClick();
        closeSheet(sheet);

        SampleApps.waitFor(() -> launcher.appsView.appsStore.getApps().stream()
                .noneMatch(info -> app.equals(info.getTargetComponent())));
        assertEquals(apps.size() - 1, launcher.appsView.appsStore.getApps().size());
    }

    /** Installs the icon pack app: declared by the icon-pack intent, with the resources of iconpack.apk. */
    public static void installIconPack() throws Exception {
        // Installs the pack app and registers the org.adw.launcher.THEMES filter on its activity,
        // so the icon-pack lookup finds it.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        SampleApps.install(PACK, "Pack");
        ComponentName packActivity = new ComponentName(PACK, PACK + ".MainActivity");
        packages.addIntentFilterForActivity(packActivity, new IntentFilter("org.adw.launcher.THEMES"));
        // Builds an AssetManager through its no-argument constructor and adds the APK by a path
        // relative to the working directory.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        assets.addAssetPath(new File("target/iconpack.apk").getAbsolutePath());
        Resources own = RuntimeEnvironment.getApplication().getResources();
        // The Resources combine the pack's assets with the host's display metrics and
        // configuration; keyed by PACK in the shadow's map, they are what resource lookups for
        // that package return.
        ShadowPackageManager.resources.put(PACK, new Resources(assets, own.getDisplayMetrics(), own.getConfiguration()));
    }

    private static Bitmap drawerIcon(ProjektLauncher launcher, ComponentName component) {
        // Returns the bitmap of the drawer store's entry for the component, or null when the app
        // is not in the store.
        for (AppShortcutInfo app : launcher.appsView.appsStore.getApps()) {
            if (component.equals(app.getTargetComponent())) {
                return app.iconBitmap;
            }
        }
        return null;
    }

    /**
     * Integer halves of width and height: (4, 4) for 8×8, (24, 24) for 48×48.
     */
    private static int centerColor(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void theChosenPacksAppfilterGivesTheIcons() throws Exception {
        installIconPack();
        ProjektLauncher launcher = start();

        // The home screen's icon-pack panel lists the default icons, then the pack.
        OptionsPopupView.showIconPack(launcher.workspace);
        // The panel is created lazily, so the wait checks it for null before its visibility.
        SampleApps.waitFor(() -> launcher.iconPackPanel != null && launcher.iconPackPanel.getVisibility() == View.VISIBLE);
        RecyclerView packs = launcher.iconPackPanel.findViewById(R.id.recycler_view);
        // Two entries: the default icons, then the pack.
        assertEquals(2, packs.getAdapter().getItemCount());
        // Up to 400 pixels of height with an exact width, so that both entries are bound as
        // children.
        packs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        packs.layout(0, 0, 1080, 400);
        assertEquals("Pack", ((TextView) packs.getChildAt(1)).getText().toString());
        // Choosing the pack hides the panel; its appfilter then gives app0 the red icon and app1
        // the blue one.
        packs.getChildAt(1).performClick();
        assertEquals(View.GONE, launcher.iconPackPanel.getVisibility());
        SampleApps.waitFor(() -> centerColor(drawerIcon(launcher, apps.get(0))) == Color.RED);

        assertEquals(Color.BLUE, centerColor(drawerIcon(launcher, apps.get(1))));
        // No icon in the pack: the app's own.
        int own = centerColor(drawerIcon(launcher, apps.get(2)));
        assertFalse(own == Color.RED || own == Color.BLUE);
    }

    @Test
    public void chooseIconListsFiltersAndHandsBackThePacksIcon() throws Exception {
        installIconPack();
        ComponentName app = apps.get(2);
        ProjektLauncher launcher = start();
        // The edit sheet's icon opens the icon popup: an image, the default icons, the pack.
        WidgetsBottomSheet sheet = openSheet(launcher, iconOf(launcher, app), R.string.popup_edit);
        sheet.findViewById(R.id.app_icon).performClick();
        ListPopupWindow popup = ((EditBottomSheet) sheet).getPopupMenu();
        // Three entries: an image, the default icons, the pack; position 2 starts
        // ChooseIconActivity for the pack.
        assertEquals(3, popup.getListView().getCount());
        popup.performItemClick(2);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // The chooser is built from the intent the launcher started; its adapter stays null until
        // the pack's icons are loaded.
        ChooseIconActivity activity = Robolectric.buildActivity(ChooseIconActivity.class, intent).setup().get();
        SampleApps.waitFor(() -> activity.adapter != null);
        // The header, then the pack's icons.
        assertEquals(3, activity.adapter.getItemCount());

        // The filter applies at once: the header plus the one icon matching "blue".
        activity.searchView.setQuery("blue", false);
        assertEquals(2, activity.adapter.getItemCount());
        // Child 1 is the first icon after the header; choosing it finishes the chooser and gives
        // the app the blue icon in the drawer and on the home screen.
        laidOutGrid(activity).getChildAt(1).performClick();

        assertTrue(activity.isFinishing());
        SampleApps.waitFor(() -> centerColor(drawerIcon(launcher, app)) == Color.BLUE);
        assertEquals(Color.BLUE, centerColor(((ItemInfoWithIcon) iconOf(launcher, app).getTag()).iconBitmap));

        // A reset gives back the app's own icon.
        sheet = openSheet(launcher, iconOf(launcher, app), R.string.popup_edit);
        // Reset drops the chosen icon, so after the close both bitmaps lose the blue centre.
        sheet.findViewById(R.id.reset).performClick();
        closeSheet(sheet);
        SampleApps.waitFor(() -> centerColor(drawerIcon(launcher, app)) != Color.BLUE);
        assertFalse(centerColor(((ItemInfoWithIcon) iconOf(launcher, app).getTag()).iconBitmap) == Color.BLUE);
    }

    @Test
    public void chooseIconListsThePacksSimilarIconsBeforeAllOfThem() throws Exception {
        installIconPack();
        // Naming the app "Blue" makes the pack's blue_circle count as similar, which adds the
        // second section.
        ComponentName app = SampleApps.install("com.example.blue", "Blue");
        apps.add(app);
        ProjektLauncher launcher = start();
        WidgetsBottomSheet sheet = openSheet(launcher, iconOf(launcher, app), R.string.popup_edit);
        sheet.findViewById(R.id.app_icon).performClick();
        ((EditBottomSheet) sheet).getPopupMenu().performItemClick(2);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        ChooseIconActivity activity = Robolectric.buildActivity(ChooseIconActivity.class, intent).setup().get();
        SampleApps.waitFor(() -> activity.adapter != null);
        // The similar header and blue_circle, then the all-icons header, red_square and blue_circle.
        assertEquals(5, activity.adapter.getItemCount());
        // Child 3 is red_square in the all-icons section, so the drawer icon turns red.
        laidOutGrid(activity).getChildAt(3).performClick();
        SampleApps.waitFor(() -> centerColor(drawerIcon(launcher, app)) == Color.RED);
    }

    /** The chooser's grid laid out on a phone's screen, so that its cells can be tapped. */
    private static RecyclerView laidOutGrid(ChooseIconActivity activity) {
        // Measures and lays out the grid at exactly 1080×1920 so that its cells exist as children.
        RecyclerView grid = activity.iconsGrid;
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }
}
