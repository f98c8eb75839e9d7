package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;


import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.SampleApps;
import projekt.launcher.fragments.behaviour.AppSelectionFragment;
import projekt.launcher.fragments.behaviour.GesturesFragment;
import projekt.launcher.fragments.behaviour.ShortcutSelectionFragment;
import projekt.launcher.payments.PlusTest;

/** The gestures page: a gesture's custom app and shortcut, run by the launcher's gestures, and the lock-screen mode. */
@RunWith(RobolectricTestRunner.class)
public class GesturesSettingsTest {

    private static AutoCloseable plus;

    /**
     * App.storage, the settings the launcher reads, outlives a test's application in this JVM: it is pointed at the
     * preferences of this test's application, which the settings pages write.
     */
    @Before
    public void useThisApplicationsSettings() {
        pointTheSettingsAtThisApplication();
    }

    static void pointTheSettingsAtThisApplication() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setField(App.getStorage(), "prefs", prefs);
        ReflectionHelpers.setField(App.getStorage(), "sharedPrefs", prefs);
    }

    @After
    public void forgetTheRun() throws Exception {
        forgetPlus();
    }

    /** Ends the purchase of becomePlus and forgets the process-wide state of the test's launcher. */
    static void forgetPlus() throws Exception {
        if (plus != null) {
            plus.close();
            plus = null;
        }
        // The apps service of this test's application is gone with it.
        ReflectionHelpers.setStaticField(LauncherAppsCompat.class, "instance", null);
    }

    /** The gesture and Smartspace rows are Plus-locked: becomes Plus through PlusTest's own store purchase. */
    static void becomePlus() throws Exception {
        plus = PlusTest.becomePlus();
    }

    @Test
    public void aGesturesCustomAppIsChosenAndThenStartedByTheGesture() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        becomePlus();
        ComponentName app = SampleApps.install("com.example.mail", "Mail");
        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference doubleTap = gestures.findPreference("pref_double_tap_action");
        doubleTap.callChangeListener("custom_app");
        AppSelectionFragment chooser = (AppSelectionFragment) SettingsPagesTest.shownFragment(activity);
        SampleApps.waitFor(() -> chooser.getListAdapter() != null);
        ListView list = chooser.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (app.equals(((LauncherActivityInfo) list.getAdapter().getItem(i)).getComponentName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("custom_app", App.getDefaultPrefs().getString("pref_double_tap_action", null));
        assertEquals(app.getPackageName(), App.getDefaultPrefs().getString("pref_double_tap_package", null));

        // The launcher's double tap then starts the chosen app.
        SettingsActivityTest.launcherBehind.restart().start().resume();
        ProjektLauncher launcher = SettingsActivityTest.launcherBehind.get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertTrue(launcher.gestureHandler.runGesture("pref_double_tap", null));
        assertEquals(app, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void aGesturesCustomShortcutIsCreatedByItsAppAndThenRunByTheGesture() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        becomePlus();
        // An app with a shortcut creation screen.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName dialer = SampleApps.install("com.example.dialer", "Dialer");
        ActivityInfo creator = new ActivityInfo();
        creator.packageName = "com.example.dialer";
        creator.name = "com.example.dialer.CreateShortcut";
        creator.nonLocalizedLabel = "Direct dial";
        creator.applicationInfo = app.getPackageManager().getApplicationInfo("com.example.dialer", 0);
        Shadows.shadowOf(app.getPackageManager()).addOrUpdateActivity(creator);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName(creator.packageName, creator.name), new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));

        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference swipeDown = gestures.findPreference("pref_swipe_down_action");
        assertFalse(swipeDown.callChangeListener("custom_shortcut"));
        ShortcutSelectionFragment chooser = (ShortcutSelectionFragment) SettingsPagesTest.shownFragment(activity);
        SampleApps.waitFor(() -> chooser.getListAdapter() != null);
        ListView list = chooser.getListView();
        assertEquals("Direct dial", list.getAdapter().getItem(0).toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The app's creation screen opens and answers with the shortcut's intent and a pin request, which is accepted.
        ShadowActivity.IntentForResult create = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, create.intent.getAction());
        assertEquals(creator.name, create.intent.getComponent().getClassName());
        boolean[] accepted = new boolean[1];
        LauncherApps.PinItemRequest request = new LauncherApps.PinItemRequest(new IPinItemRequest.Default() {
            @Override
            public boolean accept(Bundle options) {
                accepted[0] = true;
                return true;
            }
        }, LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT);
        Shadows.shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent(Intent.ACTION_MAIN)
                .setComponent(dialer).putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mom")
                .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request));
        assertTrue(accepted[0]);
        assertEquals("custom_shortcut", App.getDefaultPrefs().getString("pref_swipe_down_action", null));

        // The launcher's swipe down then runs the shortcut.
        SettingsActivityTest.launcherBehind.restart().start().resume();
        ProjektLauncher launcher = SettingsActivityTest.launcherBehind.get();
        Shadows.shadowOf(app).clearNextStartedActivities();
        assertTrue(launcher.gestureHandler.runGesture("pref_swipe_down", null));
        assertEquals(dialer, Shadows.shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void theLockScreenModeAsksForWhatItNeeds() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        becomePlus();
        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference mode = gestures.findPreference("pref_lock_screen_mode");
        // Device admin: a word on what it is for, then the system's request to make the launcher an admin.
        assertFalse(mode.callChangeListener("screen_lock_device_admin"));
        SettingsActivityTest.confirm();
        Intent admin = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, admin.getAction());
        assertEquals(new ComponentName(activity, GesturesFragment.DeviceAdminHandler.class),
                admin.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // Accessibility: the accessibility settings, where the launcher's service is turned on.
        assertTrue(mode.callChangeListener("screen_lock_accessibility"));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
    }
}
