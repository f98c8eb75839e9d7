package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;


import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.SampleApps;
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

    static void forgetTheAppsService() {
        ReflectionHelpers.setStaticField(LauncherAppsCompat.class, "instance", null);
    }

    /** Home pressed while the launcher is in front, on its home screen. */
    private static void pressHome() {
        SettingsActivityTest.launcherBehind.restart().start().resume();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SettingsActivityTest.launcherBehind.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLockedRowsRefuseTheChangeAndShowTheProDialog() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference doubleTap = gestures.findPreference("pref_double_tap_action");
        ListPreference mode = gestures.findPreference("pref_lock_screen_mode");
        assertFalse(doubleTap.callChangeListener("custom_app"));
        assertFalse(mode.callChangeListener("screen_lock_accessibility"));
        assertSame(gestures, SettingsPagesTest.shownFragment(activity));
        for (ListPreference row : new ListPreference[] {doubleTap, mode}) {
            row.performClick();
            PlusTest.dialog(R.string.pro_title).dismiss();
        }
    }

    @Test
    public void aGesturesCustomAppIsChosenAndThenStartedByTheGesture() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ComponentName app = SampleApps.install("com.example.mail", "Mail");
        GesturesFragment gestures = (GesturesFragment) SettingsPagesTest.openPage(activity, "home_gestures");
        ListPreference homePress = gestures.findPreference("pref_home_down_action");
        homePress.callChangeListener("custom_app");
        AppSelectionFragment chooser = (AppSelectionFragment) SettingsPagesTest.shownFragment(activity);
        SampleApps.waitFor(() -> chooser.getListAdapter() != null);
        ListView list = chooser.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (app.equals(((LauncherActivityInfo) list.getAdapter().getItem(i)).getComponentName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("custom_app", App.getDefaultPrefs().getString("pref_home_down_action", null));
        assertEquals(app.getPackageName(), App.getDefaultPrefs().getString("pref_home_down_package", null));

        // Home pressed on the launcher's home screen then starts the chosen app.
        pressHome();
        assertEquals(app, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void aGesturesCustomShortcutIsCreatedByItsAppAndThenRunByTheGesture() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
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
        ListPreference homePress = gestures.findPreference("pref_home_down_action");
        assertFalse(homePress.callChangeListener("custom_shortcut"));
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
        assertEquals("custom_shortcut", App.getDefaultPrefs().getString("pref_home_down_action", null));

        // Home pressed on the launcher's home screen then runs the shortcut.
        pressHome();
        assertEquals(dialer, Shadows.shadowOf(app).getNextStartedActivity().getComponent());
    }
}
