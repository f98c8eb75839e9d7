/*
 * Drives the overview through the launcher's state manager, with tasks fed into RecentsModel, and
 * checks the panel's children, its scroll position, the blur's alpha and bitmap, the task menu,
 * clear-all and the remote launch animation. RecentsProviderResources answers the framework's
 * recents component lookup, and DeviceWallpaper supplies a fixed 400 by 200 bitmap.
 * LauncherAppState and RecentsModel keep static instances across the tests in this sandbox, so
 * resetState clears them before each test. Most tests build the launcher, add tasks, move to
 * OVERVIEW, and then idle the main looper for long enough that the animations finish before
 * anything is asserted.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.ActivityOptions;
import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.IRemoteAnimationFinishedCallback;
import android.view.RemoteAnimationAdapter;
import android.view.RemoteAnimationTarget;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.CellLayout;
import com.android.launcher3.IRemoteOverlay;
import com.android.launcher3.LauncherState;
import com.android.launcher3.PagedView;
import com.android.quickstep.RecentsModel;
import com.android.quickstep.views.TaskMenuView;
import com.android.quickstep.views.TaskView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The recents pieces: the overview shows the recent tasks of the system's recents (the stand-in)
 * over the blur the recents settings ask for, a task's menu removes or pins it, clear-all removes them all,
 * and an app start carries the launch animation that the system runs, with the return to home when the launcher comes back.
 * The system names the launcher its recents provider here (so the overview is the launcher's own
 * panel of tasks); its own sandbox makes the launcher's states follow that from their start.
 */
@RunWith(RobolectricTestRunner.class)
// The instrumented package sets this class's sandbox apart, so the states start with the shadow.
@Config(shadows = {RecentsTest.RecentsProviderResources.class, RecentsTest.DeviceWallpaper.class},
        instrumentedPackages = "com.android.quickstep")
public class RecentsTest {

    /** The system's resources, naming this launcher as the system's recents provider. */
    @Implements(Resources.class)
    public static class RecentsProviderResources extends ShadowResources {
        /**
         * The Resources instance being shadowed, used both to look up the identifier and to reach
         * the real getString.
         */
        @RealObject
        private Resources real;

        @Implementation
        protected String getString(int id) {
            // getIdentifier finds the framework string's id at run time, so the match does not
            // depend on a fixed id; every other id goes to the real method.
            if (id == real.getIdentifier("config_recentsComponentName", "string", "android")) {
                return "projekt.launcher/com.android.quickstep.RecentsActivity";
            }
            // @Direct calls the unshadowed implementation; calling real.getString here would enter
            // this shadow again and recurse.
            return reflector(ResourcesReflector.class, real).getString(id);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            String getString(int id);
        }
    }

    /**
     * The device's wallpaper service with a wallpaper set (Robolectric's own wallpaper shadow
     * cannot load on SDK 35).
     */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper {
        /**
         * Shared by all tests and compared by identity in the blur test, to show that the blur
         * produced a new bitmap.
         */
        static final Bitmap WALLPAPER = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);

        /**
         * Left empty so that no real wallpaper service is bound; the other methods of this shadow
         * need no state.
         */
        @Implementation
        protected void __constructor__(IWallpaperManager service, Context context, Handler handler) {
        }

        @Implementation
        protected Drawable getDrawable() {
            // Every call wraps the same bitmap in a new drawable.
            return new BitmapDrawable(null, WALLPAPER);
        }

        /** The wallpaper's colours never change here. */
        @Implementation
        protected void addOnColorsChangedListener(WallpaperManager.OnColorsChangedListener listener, Handler handler) {
        }

        @Implementation
        protected android.app.WallpaperColors getWallpaperColors(int which) {
            return null;
        }
    }

    @Before
    public void resetState() {
        // The order matters: resetLauncherState clears all preferences, so the first-start flag
        // has to be written after it, or the clear would wipe it.
        SampleApps.resetLauncherState();
        ReflectionHelpers.setStaticField(RecentsModel.class, "instance", null);
        App.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
    }

    // The id given here is the one that removeTask and pinnedTaskId refer to later.
    private static TaskView.Task task(int id, String pkg, String title) {
        return new TaskView.Task(new TaskView.Task.Key(id,
                new Intent().setComponent(new ComponentName(pkg, pkg + ".MainActivity")), 0), title);
    }

    // Adds Mail (id 1) and then Maps (id 2) before entering OVERVIEW, so the panel lists Maps,
    // then Mail, then the clear-all page.
    private static ProjektLauncher overviewWithTasks() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        RecentsModel model = RecentsModel.getInstance(launcher);
        model.addTask(task(1, "com.example.mail", "Mail"));
        model.addTask(task(2, "com.example.maps", "Maps"));
        launcher.stateManager.goToState(LauncherState.OVERVIEW);
        return launcher;
    }

    @Test
    public void theOverviewShowsTheRecentTasksOverTheBlurAsSet() throws Exception {
        List<Integer> overlayStates = new ArrayList<>();
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // Replaces the overlay proxy so that every activity state the launcher reports is recorded
        // for the check below.
        launcher.getNexusClient().proxy = new IRemoteOverlay() {
            @Override
            public void goToPage(int page) {
            }

            @Override
            public void setActivityState(int state) {
                overlayStates.add(state);
            }
        };
        RecentsModel.getInstance(launcher).addTask(task(1, "com.example.mail", "Mail"));
        RecentsModel.getInstance(launcher).addTask(task(2, "com.example.maps", "Maps"));
        launcher.stateManager.goToState(LauncherState.OVERVIEW);

        ViewGroup panel = (ViewGroup) launcher.getOverviewPanel();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The tasks, the most recent first, then the clear-all page.
        assertEquals(3, panel.getChildCount());
        // The first task is checked through its bound title view, the second through the task
        // object its TaskView holds.
        assertEquals("Maps", ((TextView) panel.getChildAt(0).findViewById(R.id.task_title)).getText().toString());
        assertEquals("Mail", ((TaskView) panel.getChildAt(1)).task.title);
        // It opens on the second task (OverviewState), which is in view once the panel is laid out.
        shadowOf(Looper.getMainLooper()).idle();
        // A scroll of one panel width means the second child is the current page, given pages as
        // wide as the panel.
        assertEquals(panel.getWidth(), panel.getScrollX());
        // The overlay hears that the launcher still shows while the overview closes the other windows.
        assertEquals(List.of(601), overlayStates);
        // The blur view comes in; with the recents blur switched off (its default) it shows nothing.
        ImageView blur = launcher.findViewById(R.id.blur_view);
        assertEquals(1f, blur.getAlpha(), 0f);
        // With the blur off, the drawable is a BitmapDrawable without a bitmap: the view is fully
        // opaque yet draws nothing.
        assertNull(((BitmapDrawable) blur.getDrawable()).getBitmap());

        // A 300 ms transition; idling for 400 ms runs it past its end, so the visibility and alpha
        // are final.
        launcher.stateManager.goToState(LauncherState.NORMAL, 300L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(0f, blur.getAlpha(), 0f);

        // Switched on, the blur view shows the wallpaper blurred as strongly as set.
        App.getDefaultPrefs().edit().putBoolean("pref_enable_overview_blur", true)
                .putInt("pref_enable_overview_blur_strength", 20).commit();
        launcher.stateManager.goToState(LauncherState.OVERVIEW, 300L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Bitmap blurred = ((BitmapDrawable) blur.getDrawable()).getBitmap();
        assertEquals(1f, blur.getAlpha(), 0f);
        // A new bitmap rather than the wallpaper itself, yet it keeps the wallpaper's width of
        // 400.
        assertNotSame(DeviceWallpaper.WALLPAPER, blurred);
        assertEquals(400, blurred.getWidth());
    }

    /** Runs the main looper for ms milliseconds with a frame every 10 ms, as a device's display gives them. */
    private static void runFrames(int ms) {
        // Paused, the choreographer fires frames only as the looper's clock moves, so each 10 ms
        // step gives the animators one frame.
        ShadowChoreographer.setPaused(true);
        // Runs ms/10 steps rounded up: 80 gives 8 steps and 150 gives 15.
        for (int t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void theAnimationSpeedOfTheSettingsStretchesOrShortensTheTransitions() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        View blur = launcher.findViewById(R.id.blur_view);

        // Slow (the animations page's choice): the overview's 250 ms transition, as the system enters it, takes 500 ms.
        App.getDefaultPrefs().edit().putString("pref_animation_speed", "slow").commit();
        launcher.stateManager.goToState(LauncherState.OVERVIEW);
        // At 400 ms the 500 ms slow transition is still running, so the alpha lies strictly
        // between 0 and 1; 150 ms more, 550 ms in all, passes its end.
        runFrames(400);
        assertTrue(blur.getAlpha() > 0f && blur.getAlpha() < 1f);
        runFrames(150);
        assertEquals(1f, blur.getAlpha(), 0f);

        // Fast: it takes 125 ms; the way home (a transition of 0 ms) is immediate.
        App.getDefaultPrefs().edit().putString("pref_animation_speed", "fast").commit();
        // The way home takes 0 ms, so the alpha is 0 straight after the call, with no frames run.
        launcher.stateManager.goToState(LauncherState.NORMAL);
        assertEquals(0f, blur.getAlpha(), 0f);
        launcher.stateManager.goToState(LauncherState.OVERVIEW);
        // 80 ms falls inside the 125 ms fast transition; another 80 ms, 160 ms in all, passes its
        // end.
        runFrames(80);
        assertTrue(blur.getAlpha() > 0f && blur.getAlpha() < 1f);
        runFrames(80);
        assertEquals(1f, blur.getAlpha(), 0f);
    }

    @Test
    public void aTaskMenuRemovesOrPinsItsTask() {
        ProjektLauncher launcher = overviewWithTasks();
        ViewGroup panel = (ViewGroup) launcher.getOverviewPanel();

        // The title of the first task (Maps) opens its menu, which is added as the drag layer's
        // last child.
        panel.getChildAt(0).findViewById(R.id.task_title).performClick();
        ViewGroup dragLayer = launcher.getDragLayer();
        TaskMenuView menu = (TaskMenuView) dragLayer.getChildAt(dragLayer.getChildCount() - 1);
        menu.findViewById(R.id.task_menu_dismiss).performClick();
        // Idles long enough for the dismiss animation to end before the children are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Two children remain, Mail and the clear-all page; the model holds only Mail, and the
        // menu has left the drag layer.
        assertEquals(2, panel.getChildCount());
        assertEquals("Mail", ((TaskView) panel.getChildAt(0)).task.title);
        assertEquals(1, RecentsModel.getInstance(launcher).getTasks().size());
        assertEquals(-1, dragLayer.indexOfChild(menu));

        // Pin brings the task back to the front and has the system pin it to the screen.
        panel.getChildAt(0).findViewById(R.id.task_title).performClick();
        menu = (TaskMenuView) dragLayer.getChildAt(dragLayer.getChildCount() - 1);
        menu.findViewById(R.id.task_menu_pin).performClick();
        // Pin starts the task's own component and records its id, 1 for Mail, with the system UI
        // proxy.
        assertEquals("com.example.mail", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1, RecentsModel.getInstance(launcher).getSystemUiProxy().pinnedTaskId);
    }

    @Test
    public void clearAllSweepsEveryTaskAway() {
        ProjektLauncher launcher = overviewWithTasks();
        ViewGroup panel = (ViewGroup) launcher.getOverviewPanel();

        // The page after the tasks holds the button: two swipes bring it into view.
        HomeScreenTest.swipe(launcher, panel, -400);
        HomeScreenTest.swipe(launcher, panel, -400);
        // The current page must be the last child, the clear-all page, before its button is
        // pressed; with two tasks its index is 2.
        assertEquals(panel.getChildCount() - 1, ((PagedView<?>) panel).currentPage);
        panel.getChildAt(panel.getChildCount() - 1).findViewById(R.id.clear_all).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Clear-all also removes its own page, which leaves the panel empty.
        assertEquals(0, panel.getChildCount());
        assertEquals(0, RecentsModel.getInstance(launcher).getTasks().size());
    }

    @Test
    public void aTaskThatLeavesTheSystemsRecentsLeavesTheOverview() throws Exception {
        SampleApps.install("com.example.maps", "Maps");
        ProjektLauncher launcher = overviewWithTasks();
        ViewGroup panel = (ViewGroup) launcher.getOverviewPanel();

        // The system drops the task (its app is still installed): the recents view checks it off the
        // main thread and sweeps its view away.
        RecentsModel.getInstance(launcher).removeTask(2);
        // The removal is by task id, and 2 is Maps; waitFor idles the looper itself, but this 100
        // ms idle also moves the clock, so the removal animation can finish.
        SampleApps.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Two children left: Mail and the clear-all page.
            return panel.getChildCount() == 2;
        });
        assertEquals("Mail", ((TaskView) panel.getChildAt(0)).task.title);
    }

    @Test
    public void aTaskThatCannotBeBroughtBackTellsTheUser() {
        ProjektLauncher launcher = overviewWithTasks();
        // The task's app is not installed here, so nothing can start it.
        shadowOf(launcher.getApplication()).checkActivities(true);

        ((ViewGroup) launcher.getOverviewPanel()).getChildAt(0).performClick();
        // checkActivities makes the start fail because no installed app resolves the task's
        // intent, and the launcher reports the failure with this toast.
        assertEquals(launcher.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAppStartCarriesTheLaunchAnimationAndTheReturnPlaysOnComingBack() throws Exception {
        ComponentName app = SampleApps.install("com.example.app0", "App 0");
        ActivityController<ProjektLauncher> controller = Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        List<View> icons = new ArrayList<>();
        // The model loads apps on its own thread, so the icons are gathered afresh on each poll
        // until at least one is bound on the workspace or the hotseat.
        SampleApps.waitFor(() -> {
            icons.clear();
            collectIcons(launcher.workspace, icons);
            collectIcons(launcher.hotseat.pages, icons);
            return !icons.isEmpty();
        });

        icons.get(0).performClick();
        // The launch goes through startActivityForResult with options, and those options carry the
        // RemoteAnimationAdapter.
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(app, started.intent.getComponent());
        RemoteAnimationAdapter adapter = ActivityOptions.fromBundle(started.options).getRemoteAnimationAdapter();

        // The system runs the launch animation; here with no windows to hand over.
        boolean[] finished = {false};
        RemoteAnimationTarget[] none = new RemoteAnimationTarget[0];
        // Empty target arrays give the runner no app windows to animate, yet it must still call
        // back when it ends.
        adapter.getRunner().onAnimationStart(0, none, none, none, new IRemoteAnimationFinishedCallback.Stub() {
            @Override
            public void onAnimationFinished() {
                finished[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The animation ran to its end, told the system, and put the launcher's content back; the
        // launcher counts as hidden behind the app.
        assertTrue(finished[0]);
        // The drag layer's alpha and the icon's scale back at 1 show that the launch animation
        // restored the views it changed.
        assertEquals(1f, launcher.getDragLayer().getAlpha(), 0f);
        assertEquals(1f, icons.get(0).getScaleX(), 0f);
        assertTrue(launcher.isForceInvisible());

        // Back from the app: the return to home plays toward the app's icon (and forgets it), and the
        // launcher counts as shown again.
        controller.pause().stop().restart().start().resume();
        // originView must already be cleared when resume returns, before the looper runs the
        // return animation.
        assertNull(launcher.getAppTransitionManager().originView);
        assertFalse(launcher.isForceInvisible());
        // A second of idle lets the return animation end with the drag layer fully shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, launcher.getDragLayer().getAlpha(), 0f);
    }

    // Each page is a CellLayout, and its icons are the children of its contents group, collected
    // page by page in order.
    private static void collectIcons(ViewGroup pages, List<View> icons) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            ViewGroup contents = ((CellLayout) pages.getChildAt(i)).contents;
            for (int j = 0; j < contents.getChildCount(); j++) {
                icons.add(contents.getChildAt(j));
            }
        }
    }
}
