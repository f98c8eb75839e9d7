/*
 * Starts the launcher over one installed app, lays out its window at 1080 by 1920, and drives it
 * with clicks, back, home intents and synthesized touch events on the workspace. It checks the
 * state reached, the status bar flag, the activities started and the preferences written. Gestures
 * are built from touch and tap; doubleTap, twoFingers and swipe first advance the main looper so
 * that one gesture does not join the one before it. nextStarted reads the started activity from
 * the launcher or the application, and action shortcuts are made in ActionChooserActivity and run
 * in ActionHandlerActivity.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.android.launcher3.LauncherState;
import com.android.launcher3.Workspace;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.ActionHandlerActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.utils.services.ProjektAccessibilityService;

/**
 * The home screen's controls: the all-apps button, back and home, the default-page button, the home
 * menu; the launcher's states with the system bars' look; the gestures, each running the action of
 * its preference; the lock-screen modes; and the launcher-action shortcuts.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeControlsTest {

    /**
     * The one sample app, mail, which the custom-app gestures and shortcuts start.
     */
    private ComponentName app;
    /**
     * The launcher shared by every test, set up anew before each one.
     */
    private ProjektLauncher launcher;

    /**
     * Resets state, installs one app, starts the launcher, waits until its store holds exactly
     * that app, and lays out the window, in that order, because touch dispatch needs the laid-out
     * views.
     */
    @Before
    public void start() throws Exception {
        SampleApps.resetLauncherState();
        App.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        app = SampleApps.install("com.example.mail", "Mail");
        launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        SampleApps.waitFor(() -> launcher.appsView.appsStore.getApps().size() == 1);
        layOut(launcher);
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920, so the views have sizes and
     * positions for the touch coordinates to hit.
     */
    private static void layOut(ProjektLauncher launcher) {
        View decor = launcher.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /**
     * True when the decor view asks for dark status bar icons, which is what the light status bar
     * flag means.
     */
    private boolean lightStatusBar() {
        return (launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    /**
     * Builds an event with one pointer per point, pointer ids equal to their index, all sharing
     * the gesture's down time. The trailing arguments are meta state, button state, x and y
     * precision, device id, edge flags, source and flags, all zero except the precisions of 1.
     */
    private static MotionEvent touch(long down, long time, int action, float[]... points) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
        for (int i = 0; i < points.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[i][0];
            coords[i].y = points[i][1];
        }
        return MotionEvent.obtain(down, time, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * A quick tap: down and up at one place, 50 ms apart in event time, dispatched at once without
     * running the looper.
     */
    private void tap(long at, float x, float y) {
        Workspace w = launcher.workspace;
        w.dispatchTouchEvent(touch(at, at, MotionEvent.ACTION_DOWN, new float[]{x, y}));
        w.dispatchTouchEvent(touch(at, at + 50, MotionEvent.ACTION_UP, new float[]{x, y}));
    }

    private void doubleTap() {
        // Apart from the gesture before.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Both taps are stamped from the current uptime, the second 120 ms after the first, so
        // they make one double tap; idling afterwards runs what the gesture posted.
        long t = SystemClock.uptimeMillis();
        tap(t, 500, 900);
        tap(t + 120, 500, 900);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two fingers at x 400 and 600, y 900: first down, second down, both move by dy, second up,
     * first up. With dy 0 this is a two-finger tap, so two calls make a two-finger double tap,
     * with the clock advanced 200 ms before each.
     */
    private void twoFingers(float dy, long at) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        at = SystemClock.uptimeMillis();
        Workspace w = launcher.workspace;
        float[] a = {400, 900};
        float[] b = {600, 900};
        w.dispatchTouchEvent(touch(at, at, MotionEvent.ACTION_DOWN, a));
        // The pointer index is packed into the action: ACTION_POINTER_DOWN is 5 and the shift is
        // 8, so index 1 gives 0x105.
        w.dispatchTouchEvent(touch(at, at + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a, b));
        float[] a2 = {400, 900 + dy};
        float[] b2 = {600, 900 + dy};
        w.dispatchTouchEvent(touch(at, at + 60, MotionEvent.ACTION_MOVE, a2, b2));
        w.dispatchTouchEvent(touch(at, at + 80, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), a2, b2));
        w.dispatchTouchEvent(touch(at, at + 90, MotionEvent.ACTION_UP, a2));
    }

    /**
     * A one-finger vertical swipe from (500, 1000): four moves in quarter steps 10 ms apart, then
     * the up at dy. With dy = -600 the moves reach y 850, 700, 550 and 400, an upward swipe.
     */
    private void swipe(float dy) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Workspace w = launcher.workspace;
        long t = SystemClock.uptimeMillis();
        w.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, new float[]{500, 1000}));
        for (int i = 1; i <= 4; i++) {
            w.dispatchTouchEvent(touch(t, t + 10L * i, MotionEvent.ACTION_MOVE, new float[]{500, 1000 + dy * i / 4}));
        }
        w.dispatchTouchEvent(touch(t, t + 50, MotionEvent.ACTION_UP, new float[]{500, 1000 + dy}));
    }

    /**
     * Each call takes the next started intent off the launcher's queue, or off the application's
     * queue when the launcher's is empty, because some actions start activities from the
     * application context. It returns that intent's component, or null when neither queue has one.
     */
    private ComponentName nextStarted() {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent != null ? intent.getComponent() : null;
    }

    @Test
    public void theAllAppsButtonSwipeUpAndBackMoveBetweenTheStates() {
        // The home screen starts with light status bar icons.
        assertFalse(lightStatusBar());
        launcher.findViewById(R.id.all_apps_button).performClick();
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertEquals(View.VISIBLE, launcher.appsView.getVisibility());
        // Over the light drawer the status bar's icons turn dark, and back on the home screen light.
        assertTrue(lightStatusBar());

        // Back from the drawer returns to NORMAL, hiding the drawer and showing
        // launcher.controller again.
        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.GONE, launcher.appsView.getVisibility());
        assertEquals(View.VISIBLE, launcher.controller.getVisibility());
        assertFalse(lightStatusBar());

        // An upward swipe of 600 px over the workspace opens the drawer.
        swipe(-600);
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        // Home, pressed while the launcher is shown, returns to the home screen.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertTrue(launcher.isInState(LauncherState.NORMAL));
    }

    @Test
    public void theDefaultPageButtonSetsTheDefaultPageAndTheActionGoesThere() {
        launcher.getPage(-100, 1);
        launcher.workspace.currentPage = 1;
        // The button stores the current page, 1, as default_page_id.
        launcher.getDefaultPageButton().performClick();
        assertEquals(1, App.getDefaultPrefs().getInt("default_page_id", 0));

        launcher.workspace.currentPage = 0;
        // With the double tap set to default_page, a double tap from page 0 goes to the stored
        // page 1.
        App.getDefaultPrefs().edit().putString("pref_double_tap_action", "default_page").commit();
        doubleTap();
        assertEquals(1, launcher.workspace.currentPage);
    }

    @Test
    public void aLongPressOnTheEmptyWorkspaceOpensTheHomeMenu() {
        long t = SystemClock.uptimeMillis();
        // Far from the only icon, which sits in the dock.
        launcher.workspace.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, new float[]{540, 1000}));
        // A down with no up, held past the long-press timeout by advancing the looper one second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        // The home menu shows as a PopupWindow, found through the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The settings entry opens the settings.
        android.view.ViewGroup list = (android.view.ViewGroup) popup.getContentView();
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView row = (android.widget.TextView) list.getChildAt(i);
            // Rows are matched by their text against the settings string; the click starts
            // SettingsActivity and closes the popup.
            if (row.getText().toString().equals(launcher.getString(R.string.settings_button_text))) {
                row.performClick();
            }
        }
        assertEquals(SettingsActivity.class.getName(), nextStarted().getClassName());
        assertFalse(popup.isShowing());
    }

    @Test
    public void eachGestureRunsTheActionOfItsPreference() {
        String[] gestures = {"pref_double_tap", "pref_two_finger_double_tap", "pref_swipe_down",
                "pref_two_finger_swipe_up", "pref_two_finger_swipe_down", "pref_home_down", "pref_back_down"};
        for (String gesture : gestures) {
            // Each round clears all preferences, keeps the first start marked as done and points
            // one gesture's action at the mail package, so no earlier round's setting remains.
            App.getDefaultPrefs().edit().clear().putBoolean("pref_first_start", false)
                    .putString(gesture + "_action", "custom_app").putString(gesture + "_package", app.getPackageName())
                    .commit();
            long t = SystemClock.uptimeMillis();
            switch (gesture) {
                case "pref_double_tap": doubleTap(); break;
                // Two two-finger taps make the two-finger double tap.
                case "pref_two_finger_double_tap": twoFingers(0, t); twoFingers(0, t); break;
                case "pref_swipe_down": swipe(600); break;
                case "pref_two_finger_swipe_up": twoFingers(-300, t); break;
                case "pref_two_finger_swipe_down": twoFingers(300, t); break;
                // A home intent arriving while the launcher is already on the home screen.
                case "pref_home_down": launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)); break;
                // pref_back_down: back pressed on the home screen.
                default: launcher.onBackPressed(); break;
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The first started intent must be mail and the next one null, so each gesture starts
            // the app exactly once and leaves the queues empty for the next round.
            assertEquals(gesture, app, nextStarted());
            assertNull(gesture, nextStarted());
        }
    }

    @Test
    public void theLockScreenModesAskForWhatTheyNeed() {
        DevicePolicyManager dpm = launcher.getSystemService(DevicePolicyManager.class);
        // The admin component that the lock needs; shadowOf(dpm) marks it active further down.
        ComponentName admin = new ComponentName(launcher, GesturesFragment.DeviceAdminHandler.class);
        App.getDefaultPrefs().edit().putString("pref_double_tap_action", "lock_screen").commit();

        // Device admin without the right: the system's request screen.
        doubleTap();
        // Without the admin right, the request is started from the application context, so it is
        // read there.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        // With it: the screen locks.
        shadowOf(dpm).setActiveAdmin(admin);
        doubleTap();
        assertTrue(launcher.getSystemService(android.app.KeyguardManager.class).isDeviceLocked());

        // The accessibility service, not on: its settings and the toast; on: the global action.
        App.getDefaultPrefs().edit().putString("pref_lock_screen_mode", "screen_lock_accessibility").commit();
        doubleTap();
        assertEquals(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(launcher.getString(R.string.accessibility_service_toast), ShadowToast.getTextOfLatestToast());
        // The service's onServiceConnected callback is protected, so the test calls it by
        // reflection below.
        ProjektAccessibilityService service = Robolectric.setupService(ProjektAccessibilityService.class);
        // The system connects the service once the user turns it on.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        doubleTap();
        // Once connected, the lock runs as the service's global lock-screen action.
        assertTrue(shadowOf(service).getGlobalActionsPerformed().contains(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN));

        // Root: there is none here, so nothing happens.
        App.getDefaultPrefs().edit().putString("pref_lock_screen_mode", "screen_lock_rooted").commit();
        doubleTap();
        // The root mode starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anAppShortcutIsMadeInTheChooserAndStartsTheApp() throws Exception {
        // An installed app has an icon resource, which the shortcut names.
        launcher.getSystemService(android.content.pm.LauncherApps.class).getActivityList(app.getPackageName(),
                android.os.Process.myUserHandle()).get(0).getApplicationInfo().icon = android.R.drawable.sym_def_app_icon;
        // The chooser is opened the way the system asks for a shortcut, with
        // ACTION_CREATE_SHORTCUT.
        Activity chooser = Robolectric.buildActivity(ActionChooserActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        // Picking custom_app loads the apps into a dialog, where position 0 is mail, the only app.
        new projekt.launcher.activities.ActionSelectionListener(chooser).invoke("custom_app");
        // The apps load on the worker thread; the chooser's dialog then lists them.
        SampleApps.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The chooser returns the shortcut as its result, with the intent to run in
        // EXTRA_SHORTCUT_INTENT.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent shortcut = shadowOf(chooser).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

        // Running that intent in the handler starts mail.
        Robolectric.buildActivity(ActionHandlerActivity.class, shortcut).setup();
        assertEquals(app, nextStarted());
    }

    @Test
    public void aLauncherActionShortcutIsMadeAndRun() {
        Activity chooser = Robolectric.buildActivity(ActionChooserActivity.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        // all_apps needs no dialog: the result is set at once.
        new projekt.launcher.activities.ActionSelectionListener(chooser).invoke("all_apps");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent shortcut = shadowOf(chooser).getResultIntent().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals("projekt.launcher.action.START_ACTION", shortcut.getAction());

        // The shortcut's action needs the launcher: the handler sends it home, where it runs.
        ActionHandlerActivity handler = Robolectric.buildActivity(ActionHandlerActivity.class, shortcut).setup().get();
        assertTrue(handler.isFinishing());
        Intent home = shadowOf(handler).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        // The home intent is passed on by hand, as the system would deliver it to the running
        // launcher, where it opens the drawer.
        launcher.onNewIntent(home);
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
    }
}
