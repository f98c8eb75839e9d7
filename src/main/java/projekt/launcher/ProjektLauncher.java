/*
 * Runs the home screen. onCreate inflates the layout, places the search bars, the Smartspace and
 * the page indicator as the stored settings say, registers as the model's callbacks and starts the
 * loader. The model then calls bindItems, bindAllApplications and bindAppsAdded, which build the
 * workspace and dock pages through getPage, bindItem and placeItem; the model writer's id map
 * mirrors every item shown. Home, back, launches, the app lock prompt and the gallery pick each
 * have a path here, and the two result flows each keep one pending callback for onActivityResult.
 * A preference listener records a pending recreate and runs it at once while resumed, otherwise in
 * onResume.
 */
package projekt.launcher;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellContainer;
import com.android.launcher3.CellLayout;
import com.android.launcher3.DragController;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.Hotseat;
import com.android.launcher3.ItemLongClickListener;
import com.android.launcher3.LauncherAppWidgetHost;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.PagedView;
import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.CloseSystemWindowsTask;
import com.android.launcher3.GestureHandler;
import com.android.launcher3.InternalStateHandler;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.SystemUiFlags;
import com.android.systemui.shared.system.ActivityManagerWrapper;
import com.android.launcher3.VisibilityMonitor;
import com.android.launcher3.WorkspaceAddRunnable;
import com.android.launcher3.WorkspaceItemClickListener;
import com.android.launcher3.folder.Folder;
import com.android.launcher3.folder.FolderIcon;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.GlobalSearchClient;
import com.android.launcher3.ItemDatabase;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherState;
import com.android.launcher3.ModelWriter;
import com.android.launcher3.PausableExecutor;
import com.android.launcher3.Poster;
import com.android.launcher3.DragStats;
import com.android.launcher3.Settings;
import com.android.launcher3.StateManager;
import com.android.launcher3.SystemUiController;
import com.android.launcher3.Workspace;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.AllAppsTransitionController;
import com.android.launcher3.dragndrop.DragLayer;
import com.android.launcher3.DispatchRunnable;
import com.android.launcher3.pageindicators.PageIndicatorDots;
import com.android.launcher3.pageindicators.WorkspacePageIndicator;
import projekt.launcher.views.HotseatView;

import java.util.ArrayList;
import java.util.HashMap;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The home screen: the activity that the HOME intent opens.
 */
public class ProjektLauncher extends BaseActivity implements LauncherModel.Callbacks, com.android.launcher3.TaskMenuHost {

    /** The launcher that was created last. */
    public static ProjektLauncher instance;

    /** The dialogs that were shown already, by name. */
    public static final Set<String> shownDialogs = new HashSet<>();

    public static boolean settingsOpen;

    public static boolean settingsPreloadPending;

    /** The default value of each preference that the launcher restores on a reset, by key. */
    public final Map<String, Object> defaultPreferences = new HashMap<>();

    public View rootView;

    public DragLayer dragLayer;

    public Workspace workspace;

    /** The workspace, under the name ActionRunnable reads it by. */
    public Workspace pagedView;

    public final StateManager stateManager = new StateManager(this);
    /** Another name of stateManager. */
    public final StateManager state = stateManager;
    /** Another name of stateManager. */
    public final StateManager owner = stateManager;

    /** The apps drawer; it sets itself here when it is inflated, null while the layout has none. */
    public AllAppsContainerView appsView;

    private boolean hasBeenResumed;

    /** The system settings that the launcher's states follow. */
    public final Settings settings = new Settings(this);

    /**
     * Reads the system display metrics once, as the activity object is created; a later rotation
     * or resize does not change height.
     */
    public final ScreenInfo screenInfo = new ScreenInfo(Resources.getSystem().getDisplayMetrics());

    /** The dock, shown in the states that keep it. */
    public View controller;

    /** Runs work on the main thread, held back while paused. */
    public final PausableExecutor pausableExecutor = new PausableExecutor(new Handler(Looper.getMainLooper())::post);

    private DeviceProfile deviceProfile;

    private ImageView defaultPageButton;

    private View wallpaperDimmer;

    private ActionMode actionMode;

    /** A callback that runs when a drag or an animation of the launcher starts. */
    public interface StartCallback extends Runnable {
    }

    /** The size of the screen the launcher shows on, in pixels. */
    public static final class ScreenInfo {
        public final int height;

        ScreenInfo(DisplayMetrics metrics) {
            height = metrics.heightPixels;
        }
    }

    public static ProjektLauncher getLauncher(Context context) {
        // Walks down ContextWrapper bases until it meets the launcher, so a view inflated with a
        // wrapped or themed context still finds it. A context that is neither a wrapper nor the
        // launcher fails the cast, and a null base yields null.
        while (!(context instanceof ProjektLauncher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (ProjektLauncher) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both instance and the app state's launcher field now point at the newest activity;
        // getInstance reads the latter.
        instance = this;
        LauncherAppState.getInstance(this).launcher = this;
        // The profile is read once, here. getPage builds every page from it, so a grid change
        // takes a new activity; the preference listener arranges that.
        deviceProfile = LauncherAppState.getInstance(this).getInvariantDeviceProfile();

        setContentView(R.layout.launcher);
        rootView = findViewById(R.id.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        // pagedView refers to the same workspace object, not to a second view.
        pagedView = workspace;
        defaultPageButton = findViewById(R.id.default_page_button);
        defaultPageButton.setOnClickListener(new ActionClickListener(this));
        wallpaperDimmer = findViewById(R.id.wallpaper_dimmer);
        // Needs wallpaperDimmer, which is looked up on the line before.
        updateWallpaperDimmer();
        // hotseat must be set before showSmartspace runs, because showSmartspace may move the
        // Smartspace into it.
        hotseat = findViewById(R.id.hotseat);
        showSearchBar(R.id.workspace_qsb, App.getStorage().isWorkspaceSearchBarShown());
        // The non-short-circuit | makes showSmartspace run even when the dock's search bar already
        // answered true. With ||, the Smartspace would keep its default place and visibility
        // whenever the dock bar is shown.
        if (showSearchBar(R.id.hotseat_qsb, App.getStorage().isDockSearchBarShown()) | showSmartspace()) {
            // The dock grows by its bar (or the Smartspace in its place); the home screen's rows end above it.
            ((ViewGroup.MarginLayoutParams) workspace.getLayoutParams()).bottomMargin
                    += findViewById(R.id.hotseat_qsb).getLayoutParams().height;
        }
        // Runs after the margin change above, because the indicator copies the workspace's final
        // bottom margin.
        showPageIndicator();
        widgetHost = new LauncherAppWidgetHost(this);

        // onStart and onStop feed the monitor, and this listener hears each change of visibility.
        visibilityMonitor.addListener(new LauncherStateListener(this));
        gestureHandler = new GestureHandler(this);
        systemUiFlags = new SystemUiFlags(getWindow());
        systemUiFlags.setStateEnabled(SystemUiFlags.SLOT_BASE, false);
        // Paired with the unregister in onDestroy, so a destroyed launcher stops hearing
        // preference changes.
        App.getDefaultPrefs().registerOnSharedPreferenceChangeListener(preferenceListener);

        LauncherModel model = LauncherAppState.getInstance(this).model;
        // Callbacks are set before the loader starts, so the first binds reach this activity.
        model.callbacks = this;
        model.startLoader(-1);
        showIntroOnFirstStart();
        // Passes false: an intent handled at creation is never treated as a second home press.
        InternalStateHandler.handleIntent(this, getIntent(), false);
    }

    /** Recognises the gestures made on the home screen. */
    public GestureHandler gestureHandler;

    /** The look of the system bars, which the launcher's states change. */
    public SystemUiFlags systemUiFlags;

    /**
     * Home pressed while the launcher is shown: back to the home screen from another state, else
     * the home gesture's action; an intent that carries launcher work runs it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Whether the launcher was already started when the intent arrived separates a return to
        // home from a second home press.
        boolean alreadyOnHome = isStarted();
        // An intent handled as launcher work ends here, before any home-key handling.
        if (InternalStateHandler.handleIntent(this, intent, alreadyOnHome)) {
            return;
        }
        if (Intent.ACTION_MAIN.equals(intent.getAction()) && alreadyOnHome) {
            // Closes the system's windows as the platform's home key does, with "homekey" as the
            // reason.
            new CloseSystemWindowsTask(ActivityManagerWrapper.getInstance(), "homekey").run();
            // Pressing home while a floating view is open, or while a state other than NORMAL
            // shows, closes those views and returns to NORMAL. Only a press on the plain home
            // screen runs the gesture configured under pref_home_down.
            if (!isInState(LauncherState.NORMAL) || AbstractFloatingView.getOpenView(this, 1023) != null) {
                AbstractFloatingView.closeOpenViews(this, true, 1023);
                stateManager.goToState(LauncherState.NORMAL);
            } else {
                gestureHandler.runGesture("pref_home_down", null);
            }
        }
    }

    /** Back closes what is open over the home screen, then leaves a state; on the home screen it runs the back gesture's action. */
    @Override
    public void onBackPressed() {
        // Same order as home: open floating views close first, then any other state returns to
        // NORMAL, and only on the plain home screen does the pref_back_down gesture run.
        if (AbstractFloatingView.getOpenView(this, 1023) != null) {
            AbstractFloatingView.closeOpenViews(this, true, 1023);
        } else if (!isInState(LauncherState.NORMAL)) {
            stateManager.goToState(LauncherState.NORMAL);
        } else {
            gestureHandler.runGesture("pref_back_down", null);
        }
    }

    /** Shows the search bar of one place (the home screen, the dock) as the widget settings ask; returns whether it shows. */
    private boolean showSearchBar(int id, boolean shown) {
        // init runs even for a bar that is about to be hidden.
        projekt.launcher.views.qsb.HotseatQsbWidget bar = findViewById(id);
        bar.init();
        bar.setVisibility(shown ? View.VISIBLE : View.GONE);
        return shown;
    }

    /** Shows the Smartspace while it is on, in the dock's bar place while the widget settings put it there; returns whether it is in the dock. */
    private boolean showSmartspace() {
        projekt.launcher.views.smartspace.SmartspaceView smartspace = findViewById(R.id.smartspace_view);
        smartspace.setVisibility(smartspace.getSmartspaceEnabled() ? View.VISIBLE : View.GONE);
        if (App.getStorage().isSmartspaceInDock()) {
            ((ViewGroup) smartspace.getParent()).removeView(smartspace);
            // The Smartspace gets a copy of the dock bar's layout params, so it takes the same
            // size and gravity without sharing the params object.
            hotseat.addView(smartspace, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) findViewById(R.id.hotseat_qsb).getLayoutParams()));
        }
        // The setting is read again rather than the view, so the answer holds even when the
        // Smartspace itself is hidden.
        return App.getStorage().isSmartspaceInDock();
    }

    /**
     * Shows the home screen's page indicator of the style that the interface page names (dots or a
     * line) just above the dock, following the pages, unless its mode hides it; "While scrolling"
     * it shows only during a scroll and fades out after it (DispatchRunnable kinds 11 and 12).
     */
    private void showPageIndicator() {
        // The default is "always". Only "hidden" skips the indicator, and any unrecognised mode
        // behaves like "always".
        String mode = App.getDefaultPrefs().getString("page_indicator_mode", "always");
        if ("hidden".equals(mode)) {
            return;
        }
        // Any style other than "line" picks the dots.
        boolean line = "line".equals(App.getDefaultPrefs().getString("page_indicator_style", "dots"));
        // Copying the workspace's bottom margin puts the indicator directly above the dock, with
        // any dock search bar or Smartspace included in that margin.
        HotseatView indicator = findViewById(line ? R.id.page_indicator_line : R.id.page_indicator_dots);
        ((ViewGroup.MarginLayoutParams) indicator.getLayoutParams()).bottomMargin =
                ((ViewGroup.MarginLayoutParams) workspace.getLayoutParams()).bottomMargin;
        indicator.setVisibility(View.VISIBLE);
        // The workspace receives the indicator through its weatherView field.
        workspace.weatherView = indicator;
        if ("scrolling".equals(mode)) {
            // In "scrolling" mode the indicator starts fully transparent, and indicatorFade holds
            // the DispatchRunnable built for the chosen indicator type.
            indicator.setAlpha(0f);
            workspace.indicatorFade = line ? new DispatchRunnable((WorkspacePageIndicator) indicator)
                    : new DispatchRunnable((PageIndicatorDots) indicator);
        }
    }

    /** Whether a search bar or the Smartspace shows elsewhere than the settings say (the settings page stores their defaults as it opens). */
    private boolean widgetsMoved() {
        View smartspace = findViewById(R.id.smartspace_view);
        // Each of the four lines compares what shows now with what the stored settings would show,
        // and any mismatch means a recreate is needed. For example, the dock bar still visible
        // while its preference is now off gives true.
        return (findViewById(R.id.workspace_qsb).getVisibility() == View.VISIBLE) != App.getStorage().isWorkspaceSearchBarShown()
                || (findViewById(R.id.hotseat_qsb).getVisibility() == View.VISIBLE) != App.getStorage().isDockSearchBarShown()
                || (smartspace.getVisibility() == View.VISIBLE) != (App.getStorage().prefs.getBoolean("pref_smartspace", false)
                        || App.getStorage().isSmartspaceInDock())
                || (smartspace.getParent() == hotseat) != App.getStorage().isSmartspaceInDock();
    }

    /** Tells the launcher's state listener when the launcher comes into view and leaves it. */
    public final VisibilityMonitor visibilityMonitor = new VisibilityMonitor();

    /** The preferences whose change makes the launcher start anew, with what each needs first. */
    private static final Set<String> GRID_PREFERENCES = new HashSet<>(java.util.Arrays.asList(
            "pref_desktop_columns", "pref_desktop_rows", "pref_hotseat_columns", "pref_hotseat_pages",
            "pref_drawer_columns", "pref_drawer_rows"));
    private static final Set<String> ICON_PREFERENCES = new HashSet<>(java.util.Arrays.asList(
            "pref_override_icon_shape", "pref_draw_icon_back_shape", "pref_draw_icon_shape_color_mode",
            "pref_draw_icon_shape_color_mode_color"));
    private static final Set<String> LOCALE_PREFERENCES = new HashSet<>(java.util.Arrays.asList(
            "force_english_locale"));
    private static final Set<String> DRAWER_PREFERENCES = new HashSet<>(java.util.Arrays.asList(
            "drawer_folders", "drawer_tabs"));
    private static final Set<String> INDICATOR_PREFERENCES = new HashSet<>(java.util.Arrays.asList(
            "page_indicator_style", "page_indicator_mode"));
    private static final Set<String> WIDGET_PREFERENCES = new HashSet<>(java.util.Arrays.asList(
            "pref_show_workspace_search_bar", "pref_show_dock_search_bar", "pref_smartspace", "pref_show_smartspace_in_dock"));

    /** The new start that a preference change asked for, run when the launcher is in front; or null. */
    private Runnable pendingRestart;

    /**
     * Starts the launcher anew after a grid setting (with a new device profile), an icon setting
     * (with the icon packs and previews forgotten), the language setting, the drawer's folders and tabs, the page indicator or the search
     * bars' and the Smartspace's places: at once while the launcher is in front, else when it comes back (the settings
     * screen changes them).
     */
    private final android.content.SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = (prefs, key) -> {
        // Only the last matching change before a resume decides the pending kind. If a grid change
        // and then a locale change arrive while paused, only the plain recreate runs.
        if (GRID_PREFERENCES.contains(key)) {
            pendingRestart = () -> new PrefChangeResetRecreate(this).invoke();
        } else if (ICON_PREFERENCES.contains(key)) {
            pendingRestart = () -> new PrefChangeClearRecreate(this).invoke();
        } else if (LOCALE_PREFERENCES.contains(key) || DRAWER_PREFERENCES.contains(key) || INDICATOR_PREFERENCES.contains(key)
                || WIDGET_PREFERENCES.contains(key) && widgetsMoved()) {
            // && binds tighter than ||, so widgetsMoved is asked only for the widget keys. Because
            // it compares the views with the new values, switching a setting back to what already
            // shows restarts nothing.
            pendingRestart = () -> new PrefChangeRecreate(this).invoke();
        }
        // Keys outside every group leave pendingRestart as it was, so nothing new runs even while
        // resumed.
        if (getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
            runPendingRestart();
        }
    };

    private void runPendingRestart() {
        // The field is cleared before running, so a second onResume or a nested call cannot run
        // the same restart twice. A finishing activity drops it.
        Runnable restart = pendingRestart;
        pendingRestart = null;
        if (restart != null && !isFinishing()) {
            restart.run();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The monitor passes each visibility change to the state listener added in onCreate.
        visibilityMonitor.setVisible(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        visibilityMonitor.setVisible(false);
    }

    /** Shows the launcher as its state asks, each time it comes into view or leaves it. */
    public void refreshState() {
        // Reapplies the current state instead of moving to another one.
        stateManager.reapplyState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getDefaultPrefs().unregisterOnSharedPreferenceChangeListener(preferenceListener);
        LauncherModel model = LauncherAppState.getInstance(this).model;
        // The model's callbacks are cleared only while they still point here; a newer launcher
        // that registered before this one was destroyed keeps its own.
        if (model.callbacks == this) {
            model.callbacks = null;
        }
    }

    /** The dock. */
    public Hotseat hotseat;

    /** Follows the drags of items; the dock asks it before it pages. */
    public final DragController dragController = new DragController();

    /** The widget host of the home screen's widgets. */
    public LauncherAppWidgetHost widgetHost;

    /** The item being added to the first free cells (see placeItem), or a widget waiting for its setup. */
    public ItemInfo pendingAddInfo;

    @Override
    public void bindAllApplications(ArrayList<AppShortcutInfo> apps) {
        // With no drawer inflated yet, the list is not kept anywhere.
        if (appsView != null) {
            appsView.appsStore.setApps(apps);
        }
    }

    /** Shows the items anew: the pages and the dock are built again from them. */
    @Override
    public void bindItems(ArrayList<?> items) {
        // Page views, occupied-cell data and the id map are cleared together before rebinding, so
        // no stale item survives in any of them.
        workspace.removeAllViews();
        hotseat.pages.removeAllViews();
        workspace.occupiedCells.clear();
        // Every write to itemsIdMap in this class holds the database's lock, in bindItem as well.
        synchronized (modelWriter.database) {
            modelWriter.database.itemsIdMap.clear();
        }
        for (Object item : items) {
            bindItem((ItemInfo) item);
        }
        // Creates the first workspace page even when no item is on it. The next call asks for the
        // last dock page, so getPage builds all of them: with 3 dock pages it asks for index 2 and
        // pages 0, 1 and 2 exist.
        getPage(ItemInfo.CONTAINER_DESKTOP, 0);
        // The dock has as many pages as the grid settings give it.
        getPage(ItemInfo.CONTAINER_HOTSEAT, LauncherUtils.getHotseatPages() - 1);
    }

    /** Each new app goes to the first free cell of the dock's pages, else of the pages. */
    @Override
    public void bindAppsAdded(ArrayList<AppShortcutInfo> apps) {
        for (AppShortcutInfo app : apps) {
            ShortcutInfo item = app.toShortcutInfo();
            item.itemType = ItemInfo.ITEM_TYPE_APPLICATION;
            // Defaults to workspace page 0; the loop below switches to the dock only when a dock
            // page has a free 1×1 cell.
            long container = ItemInfo.CONTAINER_DESKTOP;
            int screen = 0;
            // The dock pages are scanned in order and the scan stops at the first one with room.
            for (int page = 0; page < LauncherUtils.getHotseatPages() && container == ItemInfo.CONTAINER_DESKTOP; page++) {
                if (CellLayout.findFirstFreeCell(getPage(ItemInfo.CONTAINER_HOTSEAT, page).getOccupied(), 1, 1) != null) {
                    container = ItemInfo.CONTAINER_HOTSEAT;
                    screen = page;
                }
            }
            // pendingAddInfo carries the item to its placement; placeItem takes it and clears it.
            pendingAddInfo = item;
            new WorkspaceAddRunnable(workspace, getPage(container, screen), container, screen, item).run();
        }
    }

    /**
     * Puts the pending item (pendingAddInfo) into the first free cells of the spans, on the page
     * given or the first of the pages after it with room (a new page when none has), stores it and
     * shows it.
     */
    public void placeItem(CellContainer container, long containerId, long screenId,
                          Map<CellContainer, boolean[][]> occupiedCells, int spanX, int spanY) {
        // The pending state is cleared first, so the item is consumed once.
        ItemInfo item = pendingAddInfo;
        pendingAddInfo = null;
        workspace.pendingAdd = false;
        // The loop has no end bound: it stops at the first page with room, and getPage makes a
        // fresh page whenever the index runs past the last one.
        for (long screen = screenId; ; screen++) {
            // The first page is the container passed in; later ones come from getPage by index.
            CellContainer page = screen == screenId ? container : getPage(containerId, screen);
            // occupiedCells caches one grid per page, so cells marked here stay marked for later
            // placements that share the map.
            boolean[][] occupied = occupiedCells.computeIfAbsent(page, p -> ((CellLayout) p).getOccupied());
            int[] cell = CellLayout.findFirstFreeCell(occupied, spanX, spanY);
            if (cell == null) {
                continue;
            }
            // Marks the whole span, indexed [x][y]. For example, cell (2,1) with a 2×2 span marks
            // (2,1), (2,2), (3,1) and (3,2).
            for (int x = cell[0]; x < cell[0] + spanX; x++) {
                for (int y = cell[1]; y < cell[1] + spanY; y++) {
                    occupied[x][y] = true;
                }
            }
            item.container = containerId;
            item.screenId = screen;
            item.cellX = cell[0];
            item.cellY = cell[1];
            item.spanX = spanX;
            item.spanY = spanY;
            // The item is stored before bindItem, which adds its view and registers it in the id
            // map.
            modelWriter.addItemToDatabase(item);
            bindItem(item);
            return;
        }
    }

    /** The page of the container (the pages or the dock), made with the pages before it when missing. */
    public CellLayout getPage(long container, long screenId) {
        // Every page is built from the profile read in onCreate.
        DeviceProfile profile = getDeviceProfile();
        boolean dock = container == ItemInfo.CONTAINER_HOTSEAT;
        PagedView<?> pages = dock ? hotseat.pages : workspace;
        // Pages are added until the index exists. Asking for screen 3 on a workspace with one page
        // adds pages 1, 2 and 3. Dock pages have one row of hotseatColumns; workspace pages use
        // the profile's columns and rows.
        while (pages.getChildCount() <= screenId) {
            pages.addView(dock ? new CellLayout(this, profile.hotseatColumns, 1)
                    : new CellLayout(this, profile.numColumns, profile.rows));
        }
        return (CellLayout) pages.getChildAt((int) screenId);
    }

    /** Shows the item on its page: an icon that starts its app, or a folder icon that opens the folder. */
    public void bindItem(ItemInfo item) {
        View view;
        // A folder gets an icon and a Folder panel inflated with the drag layer's layout params
        // but not added to it; the icon keeps the panel.
        if (item instanceof FolderInfo) {
            FolderInfo info = (FolderInfo) item;
            FolderIcon icon = (FolderIcon) getLayoutInflater().inflate(R.layout.folder_icon, null);
            Folder folder = (Folder) getLayoutInflater().inflate(R.layout.user_folder, dragLayer, false);
            icon.folder = folder;
            icon.mFolderName.setText(info.title);
            folder.info = info;
            folder.iconView = icon;
            ViewGroup content = folder.findViewById(R.id.folder_content);
            for (ShortcutInfo entry : info.contents) {
                // No style: the theme's label colour on the folder's panel, as the drawer's folders show them.
                BubbleTextView entryView = createIcon(entry, 0);
                // The flag is set before applyFromShortcutInfo runs again, so the second apply
                // sees it.
                entryView.hasCustomFolderTweaks = true;
                entryView.applyFromShortcutInfo(entry, false);
                content.addView(entryView);
            }
            view = icon;
        } else {
            view = createIcon((ShortcutInfo) item, R.style.WorkspaceIconTheme);
        }
        view.setTag(item);
        // The click and long-click listeners are shared singletons, one for every item.
        view.setOnClickListener(WorkspaceItemClickListener.INSTANCE);
        view.setOnLongClickListener(ItemLongClickListener.INSTANCE);
        getPage(item.container, item.screenId).contents.addView(view);
        synchronized (modelWriter.database) {
            // Items are keyed by id, so a later item with the same id replaces the map entry but
            // not the old view.
            modelWriter.database.itemsIdMap.put(item.id, item);
        }
    }

    private BubbleTextView createIcon(ShortcutInfo item, int style) {
        // Labels stay on one centred line ending in an ellipsis, so a long label does not wrap
        // under the icon.
        BubbleTextView view = new BubbleTextView(this, null, style);
        view.setMaxLines(1);
        view.setEllipsize(android.text.TextUtils.TruncateAt.END);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.applyFromShortcutInfo(item, false);
        view.setOnClickListener(WorkspaceItemClickListener.INSTANCE);
        view.setOnLongClickListener(ItemLongClickListener.INSTANCE);
        return view;
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public ImageView getDefaultPageButton() {
        return defaultPageButton;
    }

    /** Finds the views that the launcher's states show and hide, once the layout is set. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // onContentChanged runs inside setContentView, so controller is set before onCreate looks
        // up any other view.
        controller = findViewById(R.id.hotseat);
    }

    /** The panel of recent tasks that the overview state shows. */
    public View getOverviewPanel() {
        return findViewById(R.id.overview_panel);
    }

    public boolean isInState(LauncherState state) {
        // An identity check on the state manager's current state.
        return stateManager.state == state;
    }

    /** Shows the wallpaper dimmer with the stored strength while it is turned on. */
    public void updateWallpaperDimmer() {
        boolean enabled = App.getStorage().isWallpaperDimmerEnabled();
        wallpaperDimmer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The stored strength is used directly as alpha, 0.2 by default, and is applied even while
        // the dimmer is hidden.
        wallpaperDimmer.setAlpha(App.getStorage().prefs.getFloat("wallpaper_dimmer_strength", 0.2f));
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        // Kept so that finishAutoCancelActionMode can end it; cleared when it finishes.
        actionMode = mode;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        actionMode = null;
    }

    /** Ends the action mode that is open on the launcher, if any. */
    public void finishAutoCancelActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /** Starts the item's intent; an app that is locked (pref locked_apps) opens after the lock prompt. */
    public boolean startActivitySafely(View view, Intent intent, ItemInfo item) {
        // NEW_TASK is added to the caller's intent object itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName component = intent.getComponent();
        // The options are built from the clicked view before any lock prompt, so the launch
        // animation still starts from that view after an unlock.
        Bundle options = getAppTransitionManager().getActivityLaunchOptions(view).toBundle();
        // Only intents with an item and an explicit component are counted and checked against the
        // lock list; all others start at once.
        if (item != null && component != null) {
            // The launch is counted before the lock check, so a cancelled prompt still adds to the
            // count.
            getUserEventDispatcher().logAppLaunch(component, item.user);
            launchWithCallback(component, () -> startActivityNow(intent, options));
            // Returns true even when the start is waiting for the prompt or fails later.
            return true;
        }
        return startActivityNow(intent, options);
    }

    /**
     * The two caught failures show a toast and return false.
     */
    private boolean startActivityNow(Intent intent, Bundle options) {
        try {
            startActivity(intent, options);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /** Request code of the gallery pick started by startPinRequest. */
    public static final int REQUEST_PICK_ICON_IMAGE = 0x49;
    /** Request code of the lock prompt started by launchWithCallback. */
    public static final int REQUEST_UNLOCK_APP = 0x4c;

    /** Writes changes of the launcher's items to the launcher provider. */
    public final ModelWriter modelWriter = new ModelWriter(this, new ItemDatabase());
    /** Runs the item updates asked for on the main thread, in order, on the model writer's worker. */
    public final Poster poster = new Poster(modelWriter);
    /** Logs how the drags on the home screen end. */
    public final DragStats stats = new DragStats();

    private PendingImageCallback pendingImageCallback;

    private Runnable pendingUnlockCallback;

    /** Told the image the user picked in the gallery. */
    public interface PendingImageCallback {
        void onImagePicked(Drawable image);
    }

    /** Lets the user pick an image in the gallery; the callback gets it if one is picked. */
    public void startPinRequest(PendingImageCallback callback) {
        // Only one pick can be pending: a new request replaces the old callback, and the callback
        // is cleared again when no app handles the request.
        pendingImageCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            startActivityForResult(intent, REQUEST_PICK_ICON_IMAGE);
        } catch (ActivityNotFoundException e) {
            pendingImageCallback = null;
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs callback for the app of the component once the user may use it: at once, unless the
     * app is locked (pref locked_apps) and was not unlocked lately; then after the user unlocked it
     * in the lock prompt. A cancelled prompt drops the callback.
     */
    public void launchWithCallback(ComponentName component, Runnable callback) {
        String key = component.flattenToString();
        // The set holds flattened component names; when it is absent, no app counts as locked.
        Set<String> lockedApps = App.getStorage().prefs.getStringSet("locked_apps", Collections.emptySet());
        // The flag cache holds FALSE for an app while its last unlock is still valid.
        if (!lockedApps.contains(key) || Boolean.FALSE.equals(App.Companion.getFlagCache().get(key))) {
            // Runs directly on the caller's thread; no prompt is shown.
            callback.run();
            return;
        }
        // Only one unlock can be pending: a second locked launch before the result replaces the
        // first callback.
        pendingUnlockCallback = callback;
        startActivityForResult(new Intent(this, LockPromptActivity.class)
                .putExtra("target_component", component), REQUEST_UNLOCK_APP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both flows clear their pending callback before acting, so a stale or repeated result can
        // never run it twice.
        if (requestCode == REQUEST_PICK_ICON_IMAGE) {
            PendingImageCallback callback = pendingImageCallback;
            pendingImageCallback = null;
            // A cancelled pick, missing data or no pending callback ends quietly.
            if (callback != null && resultCode == RESULT_OK && data != null && data.getData() != null) {
                // try-with-resources closes the stream whether or not decoding succeeds; an image
                // that cannot be decoded yields null and is ignored.
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    Drawable image = Drawable.createFromStream(in, null);
                    if (image != null) {
                        callback.onImagePicked(image);
                    }
                } catch (IOException | SecurityException e) {
                    Toast.makeText(this, R.string.icon_image_unreadable, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_UNLOCK_APP) {
            Runnable callback = pendingUnlockCallback;
            pendingUnlockCallback = null;
            // Any result other than RESULT_OK drops the launch.
            if (callback != null && resultCode == RESULT_OK) {
                callback.run();
            }
        }
    }

    /**
     * The wallpaper offsets the home screen shows, as fractions (0 to 1) of the part of the
     * wallpaper that does not fit on the screen; a snapshot of the home screen pans its wallpaper
     * by them. Centered while the workspace sets none.
     */
    public float offsetX = 0.5f;
    public float offsetY = 0.5f;

    private boolean snapshotMode;

    /**
     * While on, the home screen is drawn for a snapshot (the preview of a backup): the default page
     * button, a control over the pages rather than part of them, is hidden, and shown again after.
     */
    public void setSnapshotMode(boolean on) {
        // Repeated calls with the same value do nothing.
        if (snapshotMode == on) {
            return;
        }
        snapshotMode = on;
        if (defaultPageButton != null) {
            // INVISIBLE keeps the button's layout space, so the pages do not shift in the
            // snapshot.
            defaultPageButton.setVisibility(on ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Blurs what shows through a settings screen: under the transparent settings theme the
     * wallpaper is behind it, blurred as strongly as the overview blur setting says, where the
     * system can blur behind windows (Android 12 and later).
     */
    public void setBlurView(android.app.Activity activity) {
        // Returns early below Android S, which has no setBackgroundBlurRadius, and for any
        // night-mode setting other than the one checked.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S
                || com.android.launcher3.ColorExtractor.getNightModeSetting(activity) != 3) {
            return;
        }
        // The radius is the stored int, 50 when unset.
        activity.getWindow().setBackgroundBlurRadius(
                App.getDefaultPrefs().getInt("pref_enable_overview_blur", 50));
    }

    /**
     * Styles a dialog about to show over the launcher: once it shows, its buttons take the launcher's
     * accent colour, as LauncherUtils.styleActionBar does for titles. The caller shows the dialog.
     */
    public void showDialogWithStyle(androidx.appcompat.app.AlertDialog dialog) {
        // The accent is read now, when the listener is set, not when the dialog shows.
        int accent = com.android.launcher3.ColorExtractor.getAccentColor(this);
        dialog.setOnShowListener(shown -> {
            int[] buttons = {android.content.DialogInterface.BUTTON_POSITIVE,
                    android.content.DialogInterface.BUTTON_NEGATIVE,
                    android.content.DialogInterface.BUTTON_NEUTRAL};
            for (int which : buttons) {
                android.widget.Button button = dialog.getButton(which);
                // A button the dialog lacks comes back null and is skipped.
                if (button != null) {
                    button.setTextColor(accent);
                }
            }
        });
    }

    /** How far the apps drawer slides; its search bar sets the part of the height it keeps. */
    public final AllAppsTransitionController allAppsController = new AllAppsTransitionController(this);

    /** Starts the system's search screen for the launcher's search bars. */
    public GlobalSearchClient getSearchClient() {
        // A new client is made on every call.
        return new GlobalSearchClient(this);
    }

    /**
     * The running launcher, reached from any context of the app (an activity that is not the
     * launcher too); null while no launcher was created.
     */
    public static ProjektLauncher getInstance(Context context) {
        // Reads the app state, which onCreate points at the newest launcher.
        return LauncherAppState.getInstance(context).launcher;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A restart asked for while away runs on resume, before the return-to-home animation is
        // tried.
        hasBeenResumed = true;
        runPendingRestart();
        playReturnToHome();
    }

    /** Whether onResume has run at least once. */
    public boolean hasBeenResumed() {
        return hasBeenResumed;
    }

    /** Shows the intro until it has run once; it clears pref_first_start when it ends. */
    public void showIntroOnFirstStart() {
        // The default is true, so the intro starts on every launch until the preference turns
        // false.
        if (App.getDefaultPrefs().getBoolean("pref_first_start", true)) {
            startActivity(new Intent(this, projekt.launcher.activities.IntroActivity.class));
        }
    }

    /*
     * While Plus is locked, the preferences that the settings pages lock for it keep their free
     * values: with no default of their own (null), a reset drops what is stored for them
     * (App.reloadLauncher), and the settings search leaves them out.
     */
    {
        // This instance initialiser runs while the object is constructed, before onCreate; a null
        // default marks a key whose stored value a reset drops.
        if (!com.android.launcher3.LauncherUtils.enabled) {
            for (String[] keys : new String[][] {
                    projekt.launcher.fragments.layout.InterfaceFragment.lockedPrefKeys,
                    projekt.launcher.fragments.layout.pages.InterfaceDockFragment.dockPreferenceKeys,
                    projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment.drawerPreferenceKeys,
                    projekt.launcher.fragments.layout.WidgetFragment.smartspacePrefKeys}) {
                for (String key : keys) {
                    defaultPreferences.put(key, null);
                }
            }
        }
    }


    /** The window's system bars. */
    public final SystemUiController systemBars = new SystemUiController(this);

    public SystemUiController getSystemUiController() {
        return systemBars;
    }

    /** The event log, which counts the app launches for the drawer's predictions. */
    private com.google.android.apps.nexuslauncher.CustomAppPredictor appPredictor;

    @Override
    public com.google.android.apps.nexuslauncher.CustomAppPredictor getUserEventDispatcher() {
        // Made on first use; the predictor itself keeps only the application context.
        if (appPredictor == null) {
            appPredictor = new com.google.android.apps.nexuslauncher.CustomAppPredictor(this);
        }
        return appPredictor;
    }

    /** Views told when the launcher lays itself out with another device profile. */
    public final java.util.List<DeviceProfile.OnDeviceProfileChangeListener> deviceProfileChangeListeners = new ArrayList<>();

    public void addOnDeviceProfileChangeListener(DeviceProfile.OnDeviceProfileChangeListener listener) {
        deviceProfileChangeListeners.add(listener);
    }

    private StateManager.StateHandler[] stateHandlers;

    /** The parts besides the workspace that follow the launcher's state: the recents blur. */
    public StateManager.StateHandler[] getStateHandlers() {
        if (stateHandlers == null) {
            // Built once and then reused; the same array is returned each time, so changes to its
            // elements persist.
            stateHandlers = new StateManager.StateHandler[] {new com.android.launcher3.RecentsBlurTransition(this)};
        }
        return stateHandlers;
    }

    /** The launcher's connection to the -1 page overlay; no overlay app connects here. */
    private final com.android.launcher3.NexusClient nexusClient = new com.android.launcher3.NexusClient();

    public com.android.launcher3.NexusClient getNexusClient() {
        return nexusClient;
    }

    /**
     * The alpha the launcher asks for the navigation bar's back button; only the system's recents
     * can apply it, so it is kept here.
     */
    public float backButtonAlpha = 1f;

    public void setBackButtonAlpha(float alpha, boolean animate) {
        backButtonAlpha = alpha;
    }

    private com.android.launcher3.LauncherAppTransitionManagerImpl appTransitionManager;

    /** Plays the animations of the apps the launcher starts and of the return to it. */
    public com.android.launcher3.LauncherAppTransitionManagerImpl getAppTransitionManager() {
        if (appTransitionManager == null) {
            // Created lazily, on the first launch options or closing animation asked for.
            appTransitionManager = new projekt.launcher.utils.CustomLauncherAppTransitionManagerImpl(this);
        }
        return appTransitionManager;
    }

    /**
     * Back from an app that the launcher's launch animation hid it behind: plays the return to
     * home. The system hands the closing app's window only to its own recents, so here the
     * launcher's side plays without it.
     */
    private void playReturnToHome() {
        // Plays only when the launch animation has left the launcher forced invisible.
        if (!isForceInvisible()) {
            return;
        }
        android.animation.Animator anim = getAppTransitionManager()
                .getClosingAnimator(new com.android.launcher3.AnimationTargetInfo[0]);
        // The flag is cleared before the start, so the launcher is visible while its side of the
        // animation plays.
        forceInvisibleFlags &= ~com.android.launcher3.LauncherAppTransitionManagerImpl.INVISIBLE_BY_APP_TRANSITIONS;
        anim.start();
    }

    /** The icon-pack panel over the home screen (IconPackCoroutine), made when first shown; or null. */
    public View iconPackPanel;

    /** The list of the icon-pack panel (an IconPackAdapter) while the panel has one. */
    public androidx.recyclerview.widget.RecyclerView.Adapter<?> defaultPageController;

    /**
     * Opens the icon-pack panel over the home screen from the view (BindTask's kind 3): the panel
     * lists the icon packs and is filled by setupIconPackView in the launcher's lifecycle scope.
     * The home screen has no item or intent for it to act on.
     */
    public static void iconPackPanel(ProjektLauncher launcher, View view, Intent intent, ItemInfo info) {
        // The panel is inflated and added once; later calls reuse it and only launch the setup
        // again.
        if (launcher.iconPackPanel == null) {
            launcher.iconPackPanel = launcher.getLayoutInflater()
                    .inflate(R.layout.icon_pack_panel, launcher.dragLayer, false);
            launcher.dragLayer.addView(launcher.iconPackPanel);
        }
        // Each call launches a new coroutine on the main dispatcher in the launcher's lifecycle
        // scope, so it is cancelled when the launcher is destroyed.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(launcher),
                kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> com.android.launcher3.IconPackCoroutineKt.setupIconPackView(launcher, continuation));
    }
}
