/*
 * Robolectric tests open the interface page and its subpages from the launcher's settings. They
 * check navigation, the Plus-locked rows, and what stored values do in the launcher behind: the
 * overview menu order, the wallpaper dimmer, the page indicator, the recents entry and forced
 * English. Helpers lay views out at 1080 by 1920, feed touch events for a drag, read row titles
 * and bring SettingsActivityTest.launcherBehind back to the front, so every launcher-side assert
 * follows a restart and a main looper idle. After each test that launcher is taken down its
 * lifecycle and destroyed, and LauncherAppState's launcher reference is cleared.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.CallbackDispatcher;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.views.OptionsPopupView;
import com.android.quickstep.TouchInteractionService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.OverviewCustomizationFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment;
import projekt.launcher.payments.PlusTest;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * The interface pages (app lock, desktop, dock, drawer, recents, drawer folders and tabs, the page indicator, English),
 * their Plus-locked rows and what they change in the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class InterfacePagesTest {

    @After
    public void forgetTheRun() {
        // The launcher of this test leaves: it would still take the preference changes of the next one.
        ActivityController<ProjektLauncher> launcher = SettingsActivityTest.launcherBehind;
        // Each lifecycle step depends on the current state, so every step is taken once and in
        // order: pause only if resumed, stop only if at least started, then destroy.
        Lifecycle.State state = launcher.get().getLifecycle().getCurrentState();
        if (state == Lifecycle.State.RESUMED) {
            launcher.pause();
        }
        if (state.isAtLeast(Lifecycle.State.STARTED)) {
            launcher.stop();
        }
        launcher.destroy();
        LauncherAppState.getInstance().launcher = null;
    }

    /** Opens the settings from the launcher on the interface page. */
    private SettingsActivity openInterfacePage() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        SettingsPagesTest.openPage(activity, "home_interface");
        return activity;
    }

    /**
     * Taps the row with this key on the shown page and returns the page shown afterwards, which is
     * the new page when the row opens one.
     */
    private static Fragment click(SettingsActivity activity, String key) {
        ((PreferenceFragmentCompat) SettingsPagesTest.shownFragment(activity)).findPreference(key).performClick();
        return SettingsPagesTest.shownFragment(activity);
    }

    /**
     * Exact measure specs give views a size without a window; 1080 by 1920 px is the size all
     * layouts in this class use.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Each event's down time and event time are both now. After each event the list is laid out
     * again and the looper is advanced 20 ms, so the drag's callbacks and animations run before
     * the next event.
     */
    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        layOut(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Drags the row at from by its handle down to the place of the row at to, as a finger does. */
    private static void drag(RecyclerView list, int from, int to) {
        layOut(list);
        View row = list.getChildAt(from);
        View handle = row.findViewById(R.id.handle);
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        list.offsetDescendantRectToMyCoords(handle, bounds);
        touch(list, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY());
        // The drag ends half a row past the target row's top. For example, moving from 0 to 2 with
        // 100 px rows gives end = centre + 2.5 * 100 = centre + 250 px.
        float end = bounds.centerY() + (to - from + 0.5f) * row.getHeight();
        // Moves in quarter-row steps (25 px for 100 px rows), so no single step jumps a whole row.
        for (float y = bounds.centerY(); y <= end; y += row.getHeight() / 4f) {
            touch(list, MotionEvent.ACTION_MOVE, bounds.centerX(), y);
        }
        touch(list, MotionEvent.ACTION_UP, bounds.centerX(), end);
    }

    private static List<String> texts(ViewGroup rows) {
        layOut(rows);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Menu rows are either plain TextViews or layouts holding R.id.title; both give the
            // text that is compared.
            TextView title = row instanceof TextView ? (TextView) row : row.findViewById(R.id.title);
            texts.add(title.getText().toString());
        }
        return texts;
    }

    /** The launcher behind the settings, back in front. */
    private static ProjektLauncher launcherInFront() {
        // Runs onRestart followed by start and resume, as returning from the settings does; the
        // idle then runs the work the resume posted.
        SettingsActivityTest.launcherBehind.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return SettingsActivityTest.launcherBehind.get();
    }

    /** Taps the Plus-locked row of the page shown: the Pro dialog shows, the row stays off and the page stays. */
    private static void showsTheProDialog(SettingsActivity activity, String key) {
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) SettingsPagesTest.shownFragment(activity);
        page.findPreference(key).performClick();
        PlusTest.dialog(R.string.pro_title).dismiss();
        assertSame(page, SettingsPagesTest.shownFragment(activity));
        // False as the default means an absent key counts as off, so the check shows the tap did
        // not store true.
        assertFalse(App.getDefaultPrefs().getBoolean(key, false));
    }

    @Test
    public void theOverviewMenuKeepsTheOrderDraggedInItsEditor() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        SettingsPagesTest.openPage(activity, "home_interface");
        click(activity, "desktop_fragment");
        OverviewCustomizationFragment editor = (OverviewCustomizationFragment) click(activity, "pages_overview_customization");
        // Dragging the first row to position 2 moves it below the next two; the expected list
        // below is the resulting order.
        drag(editor.recyclerView, 0, 2);
        List<String> order = List.of(activity.getString(R.string.widget_button_text),
                activity.getString(R.string.icon_pack_button_text), activity.getString(R.string.wallpaper_button_text),
                activity.getString(R.string.gesture_action_edit_page), activity.getString(R.string.settings_button_text));
        assertEquals(order, texts(editor.recyclerView));

        // The editor opened again shows the order kept, and so does the launcher's menu.
        activity.onBackPressed();
        editor = (OverviewCustomizationFragment) click(activity, "pages_overview_customization");
        assertEquals(order, texts(editor.recyclerView));
        ProjektLauncher launcher = launcherInFront();
        // Builds the launcher's options popup; its content view holds the menu rows that texts
        // reads.
        OptionsPopupView.show(launcher, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(order, texts((ViewGroup) popup.getContentView()));
    }

    /**
     * The app lock, the wallpaper dimmer, the dock's two rows and blur, the drawer's predictions, folders and tabs are
     * Plus-locked: their rows refuse the change and show the Pro dialog, or stay disabled.
     */
    @Test
    public void theDesktopDockDrawerAndRecentsPagesOpenWithTheirPlusRowsLocked() {
        // The recents service is bound first so that the interface page lists the recents entry;
        // the recents test below shows the entry is absent otherwise.
        ServiceController<TouchInteractionService> recents = Robolectric.buildService(TouchInteractionService.class).create().bind();
        SettingsActivity activity = openInterfacePage();
        showsTheProDialog(activity, "fingerprint_lock");
        String[] keys = {"desktop_fragment", "dock_fragment", "drawer_fragment", "recents_fragment"};
        Class<?>[] pages = {InterfaceDesktopFragment.class, InterfaceDockFragment.class,
                InterfaceDrawerFragment.class, InterfaceRecentsFragment.class};
        for (int i = 0; i < keys.length; i++) {
            Fragment page = click(activity, keys[i]);
            assertEquals(pages[i], page.getClass());
            // A non-empty adapter shows the page inflated its rows.
            assertTrue(((PreferenceFragmentCompat) page).getListView().getAdapter().getItemCount() > 0);
            if (page instanceof InterfaceDesktopFragment) {
                assertFalse(((PreferenceFragmentCompat) page).findPreference("wallpaper_dimmer_toggle").isEnabled());
            }
            if (page instanceof InterfaceDockFragment) {
                showsTheProDialog(activity, "pages_two_row_dock");
                // The dock blur switch, reached through the page's getter, is locked by being
                // disabled rather than by a dialog.
                assertFalse(((InterfaceDockFragment) page).getDockBlurSwitch().isEnabled());
            }
            if (page instanceof InterfaceDrawerFragment) {
                showsTheProDialog(activity, "pages_drawer_folders");
                showsTheProDialog(activity, "pages_drawer_tabs");
            }
            // Back returns to the interface page, so the next key is found there.
            activity.onBackPressed();
        }
        // Unbound and destroyed here, not in the After method, so later tests start without the
        // service bound.
        recents.unbind().destroy();
    }

    @Test
    public void theAppLockSwitchStaysLockedWhereBiometricsCanBeUsed() {
        ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // Biometrics are reported usable, so the Plus lock is the only reason left for the row to
        // refuse.
        biometrics.setCanAuthenticate(true);
        SettingsActivity activity = openInterfacePage();
        // The page came back (it resumed) and refreshed the switch: a tap shows the Pro dialog alone, not the lock's warning.
        showsTheProDialog(activity, "fingerprint_lock");
        // Exactly one dialog was shown in this test, the Pro dialog, so no lock warning came with
        // it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theLauncherDimsTheWallpaperAsItsStoredDimmerSays() {
        openInterfacePage();
        // The dimmer's rows are Plus-locked: its setting as a restored backup holds it.
        App.getDefaultPrefs().edit().putBoolean("wallpaper_dimmer_toggle", true).putFloat("wallpaper_dimmer_strength", 0.7f).commit();
        // recreate rebuilds the launcher so it reads the stored dimmer values at creation; the 0.7
        // strength becomes the dimmer view's alpha.
        SettingsActivityTest.launcherBehind.recreate();
        View dimmer = SettingsActivityTest.launcherBehind.get().findViewById(R.id.wallpaper_dimmer);
        assertEquals(View.VISIBLE, dimmer.getVisibility());
        assertEquals(0.7f, dimmer.getAlpha(), 0.001f);
    }

    @Test
    public void theDimmerSwitchEnablesItsStrengthSliderAsTheDesktopPageDoes() {
        InterfaceDesktopFragment page = (InterfaceDesktopFragment) click(openInterfacePage(), "desktop_fragment");
        Preference slider = page.findPreference("wallpaper_dimmer_strength");
        // The switch's listener, as the page gives it while Plus (its rows are locked here).
        new CallbackDispatcher((SeekBarPreference) slider, page)
                .onPreferenceChange(page.findPreference("wallpaper_dimmer_toggle"), true);
        // Given the slider and the page, the dispatcher enables the slider and stores true for the
        // switch when the switch changes to true.
        assertTrue(slider.isEnabled());
        assertTrue(App.getDefaultPrefs().getBoolean("wallpaper_dimmer_toggle", false));
    }

    @Test
    public void theRecentsEntryIsGoneUntilTheSystemBindsTheLaunchersRecentsService() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        // Without a bound recents service, the interface page has no recents_fragment entry at
        // all.
        assertNull(((InterfaceFragment) SettingsPagesTest.openPage(activity, "home_interface")).findPreference("recents_fragment"));
        // The manifest offers the service to the system UI, as a recents provider's.
        Intent quickstep = new Intent("android.intent.action.QUICKSTEP_SERVICE").setPackage(activity.getPackageName());
        // Setting the package limits resolution to the launcher's own manifest; the
        // STATUS_BAR_SERVICE permission means only holders of that permission may bind the
        // service.
        ServiceInfo service = activity.getPackageManager().resolveService(quickstep, 0).serviceInfo;
        assertEquals(TouchInteractionService.class.getName(), service.name);
        assertEquals("android.permission.STATUS_BAR_SERVICE", service.permission);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomeScreenShowsTheIndicatorThatTheStyleNamesAsItsModeSays() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) SettingsPagesTest.openPage(activity, "home_interface");
        // By default the dots, always shown.
        ProjektLauncher launcher = SettingsActivityTest.launcherBehind.get();
        View dots = launcher.findViewById(R.id.page_indicator_dots);
        // The workspace's weatherView field holds the indicator in use, so it is compared by
        // identity with the visible view.
        assertSame(dots, launcher.workspace.weatherView);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(1f, dots.getAlpha(), 0f);

        // The line, shown while scrolling: it comes with a scroll to the second page, stands under it, then fades out.
        ((ListPreference) page.findPreference("page_indicator_style")).setValue("line");
        ((ListPreference) page.findPreference("page_indicator_mode")).setValue("scrolling");
        launcher = launcherInFront();
        View line = launcher.findViewById(R.id.page_indicator_line);
        assertSame(line, launcher.workspace.weatherView);
        assertEquals(View.GONE, launcher.findViewById(R.id.page_indicator_dots).getVisibility());
        // In scrolling mode the line starts at alpha 0 and appears only with a scroll.
        assertEquals(0f, line.getAlpha(), 0f);
        // Asking for desktop page 1 creates a second page to scroll to; the decor view is then
        // laid out so the pages have sizes.
        launcher.getPage(ItemInfo.CONTAINER_DESKTOP, 1);
        layOut(launcher.getWindow().getDecorView());
        launcher.workspace.snapToPage(1, 0, true, null);
        assertEquals(1f, line.getAlpha(), 0f);
        Bitmap picture = Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(picture));
        // On the second of two pages the drawn part of the line covers the right half. For a 400
        // px wide line, pixel x 100 is transparent and x 300 is opaque.
        assertEquals(0, Color.alpha(picture.getPixel(line.getWidth() / 4, line.getHeight() / 2)));
        assertEquals(255, Color.alpha(picture.getPixel(line.getWidth() * 3 / 4, line.getHeight() / 2)));
        // Advancing the looper one second lets the fade finish, which brings the alpha back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, line.getAlpha(), 0f);

        // Hidden: no indicator.
        ((ListPreference) page.findPreference("page_indicator_mode")).setValue("hidden");
        launcher = launcherInFront();
        // Hidden mode leaves weatherView null and the line view gone.
        assertNull(launcher.workspace.weatherView);
        assertEquals(View.GONE, launcher.findViewById(R.id.page_indicator_line).getVisibility());
    }

    @Test
    @Config(qualifiers = "de")
    public void theEnglishSwitchHoldsAfterTheRestartAndTheScreensShowEnglish() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        SettingsPagesTest.openPage(activity, "home_interface");
        // The German qualifier makes system strings German, so the cancel label shows the switch's
        // effect.
        assertEquals("Abbrechen", activity.getString(android.R.string.cancel));
        click(activity, "force_english_locale");

        // The switch is on; the launcher restarts: an alarm opens it again in a new process.
        assertTrue(App.getDefaultPrefs().getBoolean("force_english_locale", false));
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        // The restart alarm's PendingIntent holds the intent it would send; it is read back and
        // used to build a fresh launcher, as the new process would.
        Intent home = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        // Clearing LauncherAppState's static instance gives the rebuilt launcher a fresh app
        // state, as a new process would have.
        ReflectionHelpers.setStaticField(LauncherAppState.class, "instance", null);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
        assertEquals("Cancel", launcher.getString(android.R.string.cancel));
        // The settings show English too: the Plus dialog of a locked row.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((PreferenceFragmentCompat) SettingsPagesTest.openPage(settings, "home_interface")).findPreference("fingerprint_lock").performClick();
        assertEquals("Cancel", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
