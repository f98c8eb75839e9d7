package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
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
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.ActivityInfoListSource;
import com.android.launcher3.AppListHolder;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.views.OptionsPopupView;
import com.android.quickstep.TouchInteractionService;
import com.karumi.dexter.DexterActivity;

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
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.LockPromptActivity;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.SampleApps;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.OverviewCustomizationFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment;
import projekt.launcher.payments.PlusTest;

/**
 * The interface pages (app lock, desktop, dock, drawer, recents, drawer folders and tabs, the page indicator, English)
 * and what they change in the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class InterfacePagesTest {

    private AutoCloseable plus;

    @After
    public void forgetTheRun() throws Exception {
        if (plus != null) {
            plus.close();
        }
        // The launcher of this test leaves: it would still take the preference changes of the next one.
        ActivityController<ProjektLauncher> launcher = SettingsActivityTest.launcherBehind;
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

    /** Opens the settings from the launcher, as Plus (most of these pages' settings are Plus-locked), on the interface page. */
    private SettingsActivity openInterfacePage() throws Exception {
        plus = PlusTest.becomePlus();
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        SettingsPagesTest.openPage(activity, "home_interface");
        return activity;
    }

    private static Fragment click(SettingsActivity activity, String key) {
        ((PreferenceFragmentCompat) SettingsPagesTest.shownFragment(activity)).findPreference(key).performClick();
        return SettingsPagesTest.shownFragment(activity);
    }

    /** Picks the apps in the app list page shown and saves the choice. */
    private static void pickApps(SettingsActivity activity, ComponentName... apps) throws InterruptedException {
        Fragment page = SettingsPagesTest.shownFragment(activity);
        View save = activity.getSupportActionBar().getCustomView().findViewById(R.id.save);
        SampleApps.waitFor(() -> save.getVisibility() == View.VISIBLE);
        ActivityInfoListSource<Object> source = (ActivityInfoListSource<Object>)
                new ViewModelProvider(page).get(AppListHolder.AppChooserViewModel.class).source;
        for (int i = 0; i < source.items.size(); i++) {
            if (List.of(apps).contains(((LauncherActivityInfo) source.items.get(i)).getComponentName())) {
                source.toggleSelectionAt(i);
            }
        }
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the latest dialog's field and presses OK. */
    private static void enter(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.edit);
        edit.setText(text);
        SettingsActivityTest.confirm();
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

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
        float end = bounds.centerY() + (to - from + 0.5f) * row.getHeight();
        for (float y = bounds.centerY(); y <= end; y += row.getHeight() / 4f) {
            touch(list, MotionEvent.ACTION_MOVE, bounds.centerX(), y);
        }
        touch(list, MotionEvent.ACTION_UP, bounds.centerX(), end);
    }

    /** Swipes the row at index off to the right, as a finger does; the page then asks to confirm. */
    private static void swipeAway(RecyclerView list, int index) {
        layOut(list);
        View row = list.getChildAt(index);
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, 10, y);
        for (float x = 10; x <= 1060; x += 50) {
            touch(list, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, MotionEvent.ACTION_UP, 1060, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> texts(ViewGroup rows) {
        layOut(rows);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView title = row instanceof TextView ? (TextView) row : row.findViewById(R.id.title);
            texts.add(title.getText().toString());
        }
        return texts;
    }

    /** The launcher behind the settings, back in front. */
    private static ProjektLauncher launcherInFront() {
        SettingsActivityTest.launcherBehind.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return SettingsActivityTest.launcherBehind.get();
    }

    @Test
    public void anAppLockedInTheSettingsAsksForTheLockWhenTheLauncherStartsIt() throws Exception {
        BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ShadowBiometricManager shadow = Shadow.extract(biometrics);
        shadow.setCanAuthenticate(true);
        ComponentName mail = SampleApps.install("com.example.mail", "Mail");
        SampleApps.install("com.example.maps", "Maps");
        SettingsActivity activity = openInterfacePage();

        // The lock is turned on after a warning and the user's fingerprint, then the locked apps are chosen.
        click(activity, "fingerprint_lock");
        SettingsActivityTest.confirm();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((PreferenceFragmentCompat) SettingsPagesTest.shownFragment(activity))
                .findPreference("fingerprint_lock_fragment").isVisible());
        click(activity, "fingerprint_lock_fragment");
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        pickApps(activity, mail);

        ProjektLauncher launcher = launcherInFront();
        SampleApps.waitFor(() -> launcher.appsView.appsStore.getApps().size() == 2);
        ViewGroup list = launcher.appsView.getActiveRecyclerView();
        list.getChildAt(texts(list).indexOf("com.example.mail")).performClick();
        assertEquals(LockPromptActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(texts(list).indexOf("com.example.maps")).performClick();
        assertEquals("com.example.maps", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void theOverviewMenuKeepsTheOrderDraggedInItsEditor() throws Exception {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        SettingsPagesTest.openPage(activity, "home_interface");
        click(activity, "desktop_fragment");
        OverviewCustomizationFragment editor = (OverviewCustomizationFragment) click(activity, "pages_overview_customization");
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
        OptionsPopupView.show(launcher, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(order, texts((ViewGroup) popup.getContentView()));
    }

    @Test
    public void theDesktopDockDrawerAndRecentsPagesOpenTheDimmerDimsAndTheDockBlurAsksForStorage() throws Exception {
        ServiceController<TouchInteractionService> recents = Robolectric.buildService(TouchInteractionService.class).create().bind();
        SettingsActivity activity = openInterfacePage();
        String[] keys = {"desktop_fragment", "dock_fragment", "drawer_fragment", "recents_fragment"};
        Class<?>[] pages = {InterfaceDesktopFragment.class, InterfaceDockFragment.class,
                InterfaceDrawerFragment.class, InterfaceRecentsFragment.class};
        for (int i = 0; i < keys.length; i++) {
            Fragment page = click(activity, keys[i]);
            assertEquals(pages[i], page.getClass());
            assertTrue(((PreferenceFragmentCompat) page).getListView().getAdapter().getItemCount() > 0);
            if (page instanceof InterfaceDesktopFragment) {
                // The dimmer turned on, at 30 on its slider (enabled with it), dims the launcher's wallpaper by 0.7.
                ((PreferenceFragmentCompat) page).findPreference("wallpaper_dimmer_toggle").performClick();
                assertTrue(((PreferenceFragmentCompat) page).findPreference("wallpaper_dimmer_strength").isEnabled());
                ((PreferenceFragmentCompat) page).findPreference("wallpaper_dimmer_strength").callChangeListener(30);
                View dimmer = SettingsActivityTest.launcherBehind.get().findViewById(R.id.wallpaper_dimmer);
                assertEquals(View.VISIBLE, dimmer.getVisibility());
                assertEquals(0.7f, dimmer.getAlpha(), 0.001f);
            }
            if (page instanceof InterfaceDockFragment) {
                ((InterfaceDockFragment) page).getDockBlurSwitch().performClick();
                assertEquals(DexterActivity.class.getName(),
                        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            }
            activity.onBackPressed();
        }
        recents.unbind().destroy();
    }

    @Test
    public void theRecentsEntryIsGoneUntilTheSystemBindsTheLaunchersRecentsService() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        assertNull(((InterfaceFragment) SettingsPagesTest.openPage(activity, "home_interface")).findPreference("recents_fragment"));
        // The manifest offers the service to the system UI, as a recents provider's.
        Intent quickstep = new Intent("android.intent.action.QUICKSTEP_SERVICE").setPackage(activity.getPackageName());
        ServiceInfo service = activity.getPackageManager().resolveService(quickstep, 0).serviceInfo;
        assertEquals(TouchInteractionService.class.getName(), service.name);
        assertEquals("android.permission.STATUS_BAR_SERVICE", service.permission);
    }

    @Test
    public void aDrawerFolderIsCreatedFilledRenamedShownAndDeleted() throws Exception {
        SettingsActivity activity = openInterfacePage();
        ComponentName mail = SampleApps.install("com.example.mail", "Mail");
        SampleApps.install("com.example.maps", "Maps");
        click(activity, "drawer_fragment");
        DrawerFolderFragment folders = (DrawerFolderFragment) click(activity, "pages_drawer_folders");
        folders.createButton.performClick();
        enter("Tools");
        layOut(folders.recyclerView);
        folders.recyclerView.getChildAt(0).performClick();
        pickApps(activity, mail);
        folders = (DrawerFolderFragment) SettingsPagesTest.shownFragment(activity);
        layOut(folders.recyclerView);
        folders.recyclerView.getChildAt(0).performLongClick();
        enter("Work");
        assertEquals(List.of("Work"), texts(folders.recyclerView));

        // The drawer shows the folder, with the app picked for it, in place of the app.
        ProjektLauncher launcher = launcherInFront();
        SampleApps.waitFor(() -> launcher.appsView.appsStore.getApps().size() == 2);
        assertEquals(List.of("Work", "com.example.maps"), texts(launcher.appsView.getActiveRecyclerView()));

        swipeAway(folders.recyclerView, 0);
        SettingsActivityTest.confirm();
        assertEquals(List.of(), texts(folders.recyclerView));
        ProjektLauncher after = launcherInFront();
        SampleApps.waitFor(() -> after.appsView.appsStore.getApps().size() == 2);
        assertEquals(List.of("com.example.mail", "com.example.maps"), texts(after.appsView.getActiveRecyclerView()));
    }

    @Test
    public void aDrawerTabIsCreatedFilledRenamedShownAndDeleted() throws Exception {
        SettingsActivity activity = openInterfacePage();
        ComponentName mail = SampleApps.install("com.example.mail", "Mail");
        SampleApps.install("com.example.maps", "Maps");
        click(activity, "drawer_fragment");
        DrawerTabFragment tabs = (DrawerTabFragment) click(activity, "pages_drawer_tabs");
        tabs.getBinding().getCreateButton().performClick();
        enter("Mine");
        RecyclerView rows = tabs.getBinding().getRecyclerView();
        layOut(rows);
        rows.getChildAt(0).performClick();
        pickApps(activity, mail);
        tabs = (DrawerTabFragment) SettingsPagesTest.shownFragment(activity);
        rows = tabs.getBinding().getRecyclerView();
        layOut(rows);
        rows.getChildAt(0).performLongClick();
        enter("Personal");
        assertEquals(List.of("Personal"), texts(rows));

        // The drawer shows the tab beside all apps; the tab shows the app picked for it.
        ProjektLauncher launcher = launcherInFront();
        SampleApps.waitFor(() -> launcher.appsView.appsStore.getApps().size() == 2);
        ViewGroup strip = launcher.appsView.tabStrip.tabContainer;
        assertEquals(List.of(launcher.getString(R.string.all_apps_tab), "Personal"), texts(strip));
        strip.getChildAt(1).performClick();
        assertEquals(List.of("com.example.mail"), texts(launcher.appsView.getActiveRecyclerView()));

        swipeAway(rows, 0);
        SettingsActivityTest.confirm();
        assertEquals(List.of(), texts(rows));
        assertEquals(List.of(launcher.getString(R.string.all_apps_tab)),
                texts(launcherInFront().appsView.tabStrip.tabContainer));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomeScreenShowsTheIndicatorThatTheStyleNamesAsItsModeSays() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) SettingsPagesTest.openPage(activity, "home_interface");
        // By default the dots, always shown.
        ProjektLauncher launcher = SettingsActivityTest.launcherBehind.get();
        View dots = launcher.findViewById(R.id.page_indicator_dots);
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
        assertEquals(0f, line.getAlpha(), 0f);
        launcher.getPage(ItemInfo.CONTAINER_DESKTOP, 1);
        layOut(launcher.getWindow().getDecorView());
        launcher.workspace.snapToPage(1, 0, true, null);
        assertEquals(1f, line.getAlpha(), 0f);
        Bitmap picture = Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888);
        line.draw(new Canvas(picture));
        assertEquals(0, Color.alpha(picture.getPixel(line.getWidth() / 4, line.getHeight() / 2)));
        assertEquals(255, Color.alpha(picture.getPixel(line.getWidth() * 3 / 4, line.getHeight() / 2)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, line.getAlpha(), 0f);

        // Hidden: no indicator.
        ((ListPreference) page.findPreference("page_indicator_mode")).setValue("hidden");
        launcher = launcherInFront();
        assertNull(launcher.workspace.weatherView);
        assertEquals(View.GONE, launcher.findViewById(R.id.page_indicator_line).getVisibility());
    }

    @Test
    @Config(qualifiers = "de")
    public void theEnglishSwitchHoldsAfterTheRestartAndTheScreensShowEnglish() {
        SettingsActivity activity = SettingsActivityTest.openFromLauncher();
        SettingsPagesTest.openPage(activity, "home_interface");
        assertEquals("Abbrechen", activity.getString(android.R.string.cancel));
        click(activity, "force_english_locale");

        // The switch is on; the launcher restarts: an alarm opens it again in a new process.
        assertTrue(App.getDefaultPrefs().getBoolean("force_english_locale", false));
        AlarmManager alarms = activity.getSystemService(AlarmManager.class);
        Intent home = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        ReflectionHelpers.setStaticField(LauncherAppState.class, "instance", null);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
        assertEquals("Cancel", launcher.getString(android.R.string.cancel));
        // The settings show English too: the Plus dialog of a locked row.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((PreferenceFragmentCompat) SettingsPagesTest.openPage(settings, "home_interface")).findPreference("fingerprint_lock").performClick();
        assertEquals("Cancel", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }
}
