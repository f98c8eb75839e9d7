/*
 * Robolectric tests open the gestures page from the launcher's settings and check three things:
 * Plus-locked rows refuse a change, and the home press row leads through the app and shortcut
 * pickers both to stored preferences and to what a Home press then starts. Before each test, the
 * storage's two preference fields are pointed at this application's default preferences. After
 * each test, the static LauncherAppsCompat instance is cleared. Each pick is checked in a fixed
 * order: the change listener, the chooser fragment, a list click, a main looper idle, the stored
 * keys, then pressHome. pressHome clears the started-activity queue first, so only the gesture's
 * own start is read.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.android.launcher3.compat.LauncherAppsCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.SampleApps;
import projekt.launcher.SheetsTest;
import projekt.launcher.fragments.behaviour.AppSelectionFragment;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.fragments.behaviour.ShortcutSelectionFragment;
import projekt.launcher.payments.PlusTest;

/**
 * The gestures page: the Plus-locked rows (the lock-screen mode and each gesture but the home press), and a custom app
 * and shortcut set on the home press's row, which the launcher runs when Home is pressed.
 */
@RunWith(RobolectricTestRunner.class)
public class GesturesSettingsTest {

    /**
     * App.storage, the settings the launcher reads, outlives a test's application in this JVM: it is pointed at the
     * preferences of this test's application, which the settings pages write.
     */
    @Before
    public void useThisApplicationsSettings() {
        pointTheSettingsAtThisApplication();
    }

    /**
     * Sets both the prefs and the sharedPrefs field to the same object, so a read through either
     * field sees what the settings pages write. IconShapeTest calls this too.
     */
    static void pointTheSettingsAtThisApplication() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setField(App.getStorage(), "prefs", prefs);
        ReflectionHelpers.setField(App.getStorage(), "sharedPrefs", prefs);
    }

    /** Forgets the process-wide state of the test's launcher: the apps service of this test's application is gone with it. */
    @After
    public void forgetTheRun() {
        forgetTheAppsService();
    }

    /**
     * ReflectionHelpers fails at runtime if no static field of this name exists, so renaming the
     * field in LauncherAppsCompat breaks every test that calls this.
     */
    static void forgetTheAppsService() {
        ReflectionHelpers.setStaticField(LauncherAppsCompat.class, "instance", null);
    }

    /** Home pressed while the launcher is in front, on its home screen. */
    private static void pressHome() {
        // The launcher is resumed before the home intent arrives, so the intent reaches an
        // activity in front, which is the case the gesture handles.
        SettingsActivityTest.launcherBehind.restart().start().resume();
        // Drops the activities started during the restart, so getNextStartedActivity afterwards
        // returns what the Home press itself started.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // ACTION_MAIN with CATEGORY_HOME is the intent a Home press delivers to the running home
        // activity through its new-intent path.
        SettingsActivityTest.launcherBehind.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        // Runs work posted to the main thread, so an action the launcher posts instead of running
        // inline has happened before the caller checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLockedRowsRefuseTheChangeAndShowTheProDialog() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference doubleTap = gestures.findPreference("pref_double_tap_action");
        ListPreference mode = gestures.findPreference("pref_lock_screen_mode");
        // callChangeListener returns the listener's verdict without storing anything; false means
        // the row keeps its old value because it is Plus-locked.
        assertFalse(doubleTap.callChangeListener("custom_app"));
        assertFalse(mode.callChangeListener("screen_lock_accessibility"));
        // A refused change must not navigate either: the same gestures page instance is still
        // shown.
        assertSame(gestures, SettingsPagesTest.shownFragment(activity));
        // A tap on each locked row must show the Pro dialog, which is dismissed before the next
        // row's tap so each row's dialog is checked on its own.
        for (ListPreference row : new ListPreference[] {doubleTap, mode}) {
            row.performClick();
            PlusTest.dialog(R.string.pro_title).dismiss();
        }
    }

    @Test
    public void backFromTheAppAndShortcutPickersReturnsToTheGesturesPage() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference homePress = gestures.findPreference("pref_home_down_action");
        // Both custom actions open a picker; each pass checks that another page replaced the
        // gestures page and that back restores the very same instance.
        for (String action : new String[] {"custom_app", "custom_shortcut"}) {
            // The verdict is ignored here; only the navigation the listener triggers is checked.
            homePress.callChangeListener(action);
            assertNotSame(gestures, SettingsPagesTest.shownFragment(activity));
            activity.onBackPressed();
            assertSame(gestures, SettingsPagesTest.shownFragment(activity));
        }
    }

    @Test
    public void aGesturesCustomAppIsChosenAndThenStartedByTheGesture() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        // Installed before the chooser opens, so the chooser's app list includes it.
        ComponentName app = SampleApps.install("com.example.mail", "Mail");
        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference homePress = gestures.findPreference("pref_home_down_action");
        homePress.callChangeListener("custom_app");
        AppSelectionFragment chooser = (AppSelectionFragment) SettingsPagesTest.shownFragment(activity);
        // The adapter is set only once the chooser's app list has loaded, so the loop below waits
        // for it instead of reading an empty list.
        SampleApps.waitFor(() -> chooser.getListAdapter() != null);
        ListView list = chooser.getListView();
        // Items are matched by component rather than by position, because other installed
        // activities may come before the sample app in the list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (app.equals(((LauncherActivityInfo) list.getAdapter().getItem(i)).getComponentName())) {
                // performItemClick drives the list's item click listener as a tap would, and
                // getView supplies the row view that the listener receives.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Idling lets the pick's handling on the main looper finish, so the stored keys and any
        // toast exist before the asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // An app came back, so no "none acquired" note, neither at the chooser's opening nor at its end.
        assertFalse(ShadowToast.showedToast(activity.getString(R.string.custom_app_none_acquired)));
        // The action and the picked package go under two keys, and the Home press needs both to
        // start the app.
        assertEquals("custom_app", App.getDefaultPrefs().getString("pref_home_down_action", null));
        assertEquals(app.getPackageName(), App.getDefaultPrefs().getString("pref_home_down_package", null));

        // Home pressed on the launcher's home screen then starts the chosen app.
        pressHome();
        assertEquals(app, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    /**
     * Sets the custom shortcut on the home press's row: the list of shortcut creation screens, the one chosen opens
     * and gives the answer, which is stored; then Home pressed on the launcher's home screen runs it.
     */
    private static void createShortcutAndPressHome(SettingsActivity activity, ListPreference homePress, Intent answer)
            throws Exception {
        // For the shortcut action the listener returns false; the stored action appears only after
        // the creation screen answers, as the assert below on pref_home_down_action shows.
        assertFalse(homePress.callChangeListener("custom_shortcut"));
        ShortcutSelectionFragment chooser = (ShortcutSelectionFragment) SettingsPagesTest.shownFragment(activity);
        SampleApps.waitFor(() -> chooser.getListAdapter() != null);
        ListView list = chooser.getListView();
        // Item 0 carries the label the test gave the creator, so index 0 below is the dialer's
        // creation screen.
        assertEquals("Direct dial", list.getAdapter().getItem(0).toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The chosen row starts the creation screen for a result; that request is read back so its
        // action and component can be checked and the result can be delivered to it.
        ShadowActivity.IntentForResult create = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, create.intent.getAction());
        assertEquals("com.example.dialer.CreateShortcut", create.intent.getComponent().getClassName());
        // Delivers the answer as if the creation screen finished with RESULT_OK; the success
        // toast, the stored action and the summary all follow from it.
        Shadows.shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, answer);
        assertEquals(activity.getString(R.string.home_shortcut_pref_success), ShadowToast.getTextOfLatestToast());
        assertEquals("custom_shortcut", App.getDefaultPrefs().getString("pref_home_down_action", null));
        // The summary carries the shortcut's name, both for the name extra of the older answer and
        // for the short label of a pin request.
        assertTrue(homePress.getSummary().toString().contains("Call Mom"));
        pressHome();
    }

    /**
     * The last assert reads shortcutStarted of SheetsTest.ShadowResolvingLauncherApps, which this
     * config installs as the LauncherApps shadow.
     */
    @Test
    @Config(shadows = SheetsTest.ShadowResolvingLauncherApps.class)
    public void aGesturesCustomShortcutIsCreatedByItsAppAndThenRunByTheGesture() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        // An app with a shortcut creation screen.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName dialer = SampleApps.install("com.example.dialer", "Dialer");
        // The creator is registered as an activity of the dialer package with an
        // ACTION_CREATE_SHORTCUT filter, so the chooser finds it and lists it under
        // nonLocalizedLabel.
        ActivityInfo creator = new ActivityInfo();
        creator.packageName = "com.example.dialer";
        creator.name = "com.example.dialer.CreateShortcut";
        creator.nonLocalizedLabel = "Direct dial";
        creator.applicationInfo = app.getPackageManager().getApplicationInfo("com.example.dialer", 0);
        Shadows.shadowOf(app.getPackageManager()).addOrUpdateActivity(creator);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName(creator.packageName, creator.name), new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference homePress = gestures.findPreference("pref_home_down_action");

        // The older answer: the shortcut's intent and name; the gesture starts that intent.
        Intent call = new Intent("com.example.dialer.CALL").setComponent(dialer);
        createShortcutAndPressHome(activity, homePress, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, call)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mom"));
        // The action and component of the started intent identify the stored shortcut intent, so
        // the gesture replayed the shortcut and did not start the dialer's launcher activity.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(call.getAction(), started.getAction());
        assertEquals(dialer, started.getComponent());

        // A pin request (Android 8 and later), accepted; the gesture starts the pinned shortcut through the system.
        ShortcutInfo pinned = new ShortcutInfo.Builder(app.createPackageContext("com.example.dialer", 0), "mom")
                .setActivity(dialer).setShortLabel("Call Mom").build();
        // A one-element array lets the anonymous class set a flag that the test reads afterwards,
        // because captured locals must be effectively final.
        boolean[] accepted = new boolean[1];
        // accept flips the flag checked at the end. getShortcutInfo hands over the pinned
        // shortcut, whose package and id 'mom' form the string the shadow records.
        LauncherApps.PinItemRequest request = new LauncherApps.PinItemRequest(new IPinItemRequest.Default() {
            @Override
            public boolean accept(Bundle options) {
                accepted[0] = true;
                return true;
            }

            @Override
            public ShortcutInfo getShortcutInfo() {
                return pinned;
            }
        }, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT);
        createShortcutAndPressHome(activity, homePress, new Intent().putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request));
        assertTrue(accepted[0]);
        // The package and shortcut id joined by a slash show that the gesture started the pinned
        // shortcut through LauncherApps, not through a stored intent.
        assertEquals("com.example.dialer/mom", SheetsTest.ShadowResolvingLauncherApps.shortcutStarted);
    }
}
