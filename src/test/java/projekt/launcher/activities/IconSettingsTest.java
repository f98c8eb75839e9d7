/*
 * Robolectric tests of icon features: notification badges, fed through NotificationListener, on
 * the dock icon of a single installed app, and iconography settings pages reached through
 * SettingsActivityTest's helpers. The settings tests check the badging preference's missing-access
 * warning and where it leads, that the back-shape colour is enabled only in one colour mode, and
 * the dimmer-tinted background of the icon preview. After each test the launcher held by the
 * LauncherAppState singleton is cleared.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.notification.NotificationListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.SampleApps;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.theming.IconographyFragment;
import projekt.launcher.fragments.theming.iconography.IconDesktopFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.NotificationServicePreference;

@RunWith(RobolectricTestRunner.class)
public class IconSettingsTest {

    @After
    public void forgetTheLauncher() {
        // The singleton outlives the test, so this keeps a later test from finding this test's
        // launcher there.
        LauncherAppState.getInstance().launcher = null;
    }

    /** Starts the launcher with one app, whose icon goes to the dock. */
    private static BubbleTextView startWithApp(ComponentName[] app) throws InterruptedException {
        SampleApps.resetLauncherState();
        App.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        app[0] = SampleApps.install("com.example.mail", "Mail");
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        SampleApps.waitFor(() -> launcher.hotseat.pages.getChildCount() > 0
                && ((CellLayout) launcher.hotseat.pages.getChildAt(0)).contents.getChildCount() > 0);
        return (BubbleTextView) ((CellLayout) launcher.hotseat.pages.getChildAt(0)).contents.getChildAt(0);
    }

    private static StatusBarNotification notification(String pkg, int id) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "mail").setContentTitle("New mail").build();
        // Package and op package are both pkg, with a null tag, uid and pid 0, the current user
        // and post time 0.
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null, 0);
    }

    @Test
    public void aPostedNotificationBadgesItsAppsIconAndARemovedOneClearsIt() throws Exception {
        ComponentName[] app = new ComponentName[1];
        BubbleTextView icon = startWithApp(app);
        assertEquals(app[0], ((ItemInfo) icon.getTag()).getTargetComponent());
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        StatusBarNotification first = notification(app[0].getPackageName(), 1);
        // Two notifications for the mail app and one for another package: the badge counts only
        // the mail app's two, once idling delivers the updates.
        listener.onNotificationPosted(first);
        listener.onNotificationPosted(notification(app[0].getPackageName(), 2));
        listener.onNotificationPosted(notification("com.example.other", 1));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, icon.badgeCount);

        listener.onNotificationRemoved(first);
        // A new object with the same package and id 2 clears the second notification, so removal
        // matches on those fields rather than on the instance.
        listener.onNotificationRemoved(notification(app[0].getPackageName(), 2));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, icon.badgeCount);

        // With the system's notification dots off, no icon is badged.
        listener.onNotificationPosted(first);
        // Turns the system's notification dots off in Secure settings; applyBadgeState re-reads
        // the state, and the count stays 0 although a notification is posted.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "notification_badging", 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        icon.applyBadgeState();
        assertEquals(0, icon.badgeCount);
    }

    @Test
    public void withoutListenerAccessTheIconographyPageWarnsAndItsWarningOpensTheListenerSettings() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_iconography").performClick();
        IconographyFragment page = (IconographyFragment) SettingsActivityTest.currentPage(activity);
        NotificationServicePreference badging = page.findPreference("pref_icon_badging");
        // No listener access is granted in the test, so the badging preference reports
        // MISSING_ACCESS.
        assertEquals(NotificationServicePreference.AccessState.MISSING_ACCESS, badging.accessState);

        RecyclerView list = page.getListView();
        // A height of 5000 lets every row bind; the last row is the one checked for the warning
        // frame and the missing-access summary.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        View row = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertEquals(View.VISIBLE, row.findViewById(android.R.id.widget_frame).getVisibility());
        assertEquals(activity.getString(R.string.title_missing_notification_access),
                ((android.widget.TextView) row.findViewById(android.R.id.summary)).getText().toString());

        // A tap on the warning asks to change the settings; confirmed, the listener settings open.
        row.findViewById(android.R.id.widget_frame).performClick();
        // Accepts the confirmation dialog; the listener settings then open with the listener's
        // class name in the fragment-args extra.
        SettingsActivityTest.confirm();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, started.getAction());
        assertTrue(started.getStringExtra(":settings:fragment_args_key").contains(NotificationListener.class.getName()));
    }

    @Test
    public void theBackShapeColourCanBePickedOnlyInTheStaticColourMode() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_iconography").performClick();
        IconographyFragment page = (IconographyFragment) SettingsActivityTest.currentPage(activity);
        ListPreference mode = page.findPreference("pref_draw_icon_shape_color_mode");
        ColorPickerPreference colour = page.findPreference("pref_draw_icon_shape_color_mode_color");
        SwitchPreference backShape = page.findPreference("pref_draw_icon_back_shape");
        // The back shape is switched on first, and its switch must read checked.
        backShape.performClick();
        assertTrue(backShape.isChecked());

        // callChangeListener runs the mode's listener without storing the value; "static" enables
        // the colour picker and "icon" disables it again.
        assertTrue(mode.callChangeListener("static"));
        assertTrue(colour.isEnabled());
        assertTrue(mode.callChangeListener("icon"));
        assertFalse(colour.isEnabled());
    }

    @Test
    public void aPlacesIconPreviewIsBackedByTheWallpaperDimmerAtItsStrength() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        // The dimmer's rows are Plus-locked: its setting as a restored backup holds it.
        App.getDefaultPrefs().edit().putBoolean("wallpaper_dimmer_toggle", true).putFloat("wallpaper_dimmer_strength", 0.5f).commit();
        // The launcher behind the settings rereads the stored dimmer values, so the preview has a
        // strength to show.
        SettingsActivityTest.launcherBehind.get().updateWallpaperDimmer();
        ((HomeFragment) SettingsActivityTest.currentPage(activity)).findPreference("home_iconography").performClick();
        ((IconographyFragment) SettingsActivityTest.currentPage(activity)).findPreference("workspace_iconography").performClick();
        RecyclerView list = ((IconDesktopFragment) SettingsActivityTest.currentPage(activity)).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        // Half-strength black over the wallpaper's colour, which this host does not know.
        assertEquals(0x80000000, ((ColorDrawable) list.findViewById(R.id.icon_preview_container).getBackground()).getColor());
    }
}
