/*
 * Robolectric tests of the settings activity, reached as a user reaches it: through the Settings
 * row of the launcher's options popup. openFromLauncher builds the launcher, clicks that row,
 * stops the launcher and keeps its controller in launcherBehind so SettingsPagesTest can bring it
 * back later. currentPage idles the main looper and then reads the page the navigation host shows,
 * and confirm presses a dialog's positive button. Each test clicks preferences and then checks
 * what they changed: the intents recorded by ShadowActivity, the default preferences, scheduled
 * alarms and FontManager's files and typefaces.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.FontManager;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.views.OptionsPopupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.SearchFragment;
import projekt.launcher.fragments.advanced.DebuggingFragment;
import projekt.launcher.fragments.advanced.IntegrationsFragment;
import projekt.launcher.fragments.theming.TypographyFragment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The launcher that the settings were last opened from, behind them. */
    static org.robolectric.android.controller.ActivityController<ProjektLauncher> launcherBehind;

    /** Opens the settings as the user does: the Settings entry of the launcher's options popup. */
    static SettingsActivity openFromLauncher() {
        // Resetting first gives every test the same stored launcher state.
        projekt.launcher.SampleApps.resetLauncherState();
        org.robolectric.android.controller.ActivityController<ProjektLauncher> controller =
                Robolectric.buildActivity(ProjektLauncher.class).setup();
        ProjektLauncher launcher = controller.get();
        launcherBehind = controller;
        OptionsPopupView.show(launcher, 0, 0);
        // The popup is found as the application's latest popup window, so no other popup may be
        // shown between these two calls.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        String settings = launcher.getString(R.string.settings_button_text);
        // Rows are matched by their text, not their position; every row is cast to TextView, so a
        // row that is not a TextView would throw here.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (settings.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        // The click only records the intent, which is taken here and used to build the settings
        // activity.
        Intent started = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // The settings come to the front; the launcher goes behind them, as on a device.
        controller.pause().stop();
        // The launcher's controller stays stopped in launcherBehind, so a later restart() brings
        // it back the way a return from the settings does.
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    /**
     * Idles the main looper first so that the fragment transaction from a navigation click is
     * committed; only then is the primary navigation fragment of the NavHostFragment's child
     * manager the page that is shown.
     */
    static Fragment currentPage(SettingsActivity activity) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The launcher of a test is left running in the shared state; later tests start without one. */
    @After
    public void forgetTheLauncher() {
        LauncherAppState.getInstance().launcher = null;
    }

    /** Presses the positive button of the dialog that shows. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles after the click so that whatever the button's handler posts to the main looper has
        // run before the caller asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachPageOpensFromTheHomePageAndShowsItsTitleAndRows() {
        SettingsActivity activity = openFromLauncher();
        HomeFragment home = (HomeFragment) currentPage(activity);
        String[] keys = {"home_typography", "home_debugging", "home_integrations", "home_animations",
                "home_iconography", "home_gestures", "home_grid", "home_interface", "home_widgets", "home_colors"};
        for (String key : keys) {
            home.findPreference(key).performClick();
            PreferenceFragmentCompat page = (PreferenceFragmentCompat) currentPage(activity);
            // The key is the assertion message, so a failure names the empty page.
            assertTrue(key, page.getPreferenceScreen().getPreferenceCount() > 0);
            assertTrue(key, page.getListView().getAdapter().getItemCount() > 0);
            assertEquals(home.findPreference(key).getTitle().toString(), shownTitle(activity));
            // Home must be shown again before the next key is clicked, because every lookup in the
            // loop goes through home.
            activity.onBackPressed();
            assertTrue(currentPage(activity) instanceof HomeFragment);
            assertEquals(activity.getString(R.string.settings_title_home), shownTitle(activity));
        }
    }

    /** The title that the settings' toolbar shows. */
    private static String shownTitle(SettingsActivity activity) {
        // The title is a TextSwitcher, so the text is read from its current view; its other child
        // is not the one shown.
        TextSwitcher title = activity.getSupportActionBar().getCustomView().findViewById(R.id.title);
        return ((TextView) title.getCurrentView()).getText().toString();
    }

    @Test
    public void aNewAccentColourRebuildsTheScreen() {
        SettingsActivity activity = openFromLauncher();
        // commit() writes the colour at once; after the idle the activity is expected to be
        // destroyed, torn down for a rebuild.
        App.getDefaultPrefs().edit().putInt("pref_launcher_accent_color", 0xFF3F51B5).commit();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void homeRowsOpenWhatTheySay() {
        SettingsActivity activity = openFromLauncher();
        HomeFragment home = (HomeFragment) currentPage(activity);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // getNextStartedActivity hands out the recorded intents in order, so each row is checked
        // right after its click: by category, then URI scheme, then action.
        home.findPreference("home_default_launcher").performClick();
        assertTrue(shadow.getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        home.findPreference("home_rate").performClick();
        assertEquals("market", shadow.getNextStartedActivity().getData().getScheme());
        home.findPreference("home_launcher_settings").performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadow.getNextStartedActivity().getAction());

        // No backup folder yet: the user is asked for one, which is kept, then the backups open.
        home.findPreference("home_backup_reset").performClick();
        confirm();
        // The folder picker is started for a result, so it sits in the for-result queue, not the
        // plain one.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.intent.getAction());
        Uri folder = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ABackups");
        // receiveResult delivers the tree URI as the document picker would; backup_dir then holds
        // the URI's path, not the full URI string.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(folder));
        assertEquals(folder.getPath(), App.getDefaultPrefs().getString("backup_dir", null));
        assertEquals(BackupResetActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsAPreferenceOfAnotherPageAndOpensIt() {
        SettingsActivity activity = openFromLauncher();
        // The toolbar's search button navigates to SearchFragment.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.search).performClick();
        SearchFragment search = (SearchFragment) currentPage(activity);
        // Plus is locked: its preferences (here the drawer's suggested apps) are left out.
        for (Preference locked : SettingsActivity.preferenceIds.keySet()) {
            if ("pref_show_predictions".equals(locked.getKey())) {
                search.searchView.setQuery(locked.getTitle(), false);
            }
        }
        // A query that matches only a locked preference shows the not-found view.
        assertEquals(View.VISIBLE, search.notFoundContainer.getVisibility());
        search.searchView.setQuery("restart", false);
        RecyclerView results = search.recyclerView;
        // "restart" matches exactly one entry in the index; any further preference matching that
        // word would change this count.
        assertEquals(1, results.getAdapter().getItemCount());
        // A RecyclerView makes no child views until it is measured and laid out, so without this
        // getChildAt(0) would return null; 1080 by 1920 is just room enough for the row.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        results.getChildAt(0).performClick();
        // Clicking a result navigates to the page that holds it, here the debugging page.
        assertTrue(currentPage(activity) instanceof DebuggingFragment);
    }

    @Test
    public void configurationResetClearsThePreferences() {
        // The theme is stored before the settings open, so the reset has a key to remove.
        App.getDefaultPrefs().edit().putString("pref_launcher_theme", "2").commit();
        SettingsActivity activity = openFromLauncher();
        ((HomeFragment) currentPage(activity)).findPreference("home_debugging").performClick();
        DebuggingFragment debugging = (DebuggingFragment) currentPage(activity);
        debugging.findPreference("reset_configuration").performClick();
        confirm();
        // pref_first_start is stored as false rather than removed; read with a default of true, an
        // absent key would fail this check.
        assertFalse(App.getDefaultPrefs().contains("pref_launcher_theme"));
        assertFalse(App.getDefaultPrefs().getBoolean("pref_first_start", true));
        // The launcher then restarts: the alarm that starts it again is set before the process ends.
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(Shadows.shadowOf(alarms).peekNextScheduledAlarm());
    }

    @Test
    public void appsNotInstalledAreOfferedForInstallation() {
        SettingsActivity activity = openFromLauncher();
        ((HomeFragment) currentPage(activity)).findPreference("home_integrations").performClick();
        IntegrationsFragment integrations = (IntegrationsFragment) currentPage(activity);
        // Sesame is not installed here, so both of its settings are disabled and the installation
        // row is shown instead.
        assertFalse(integrations.findPreference("pref_enable_sesame_search").isEnabled());
        assertFalse(integrations.findPreference("pref_sesame_configuration").isEnabled());
        Preference install = integrations.findPreference("pref_sesame_installation");
        assertTrue(install.isVisible());
        install.performClick();
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        // The store intent names the package in its id query parameter.
        assertEquals("ninja.sesame.app.edge", store.getData().getQueryParameter("id"));

        // Nor is the companion app: its switch stays off and offers the app instead.
        SwitchPreference companion = integrations.findPreference("pref_enable_minus_one");
        // The click does not turn the switch on; a dialog offers the app instead, and confirming
        // it opens the URL from google_companion_dialog_url.
        companion.performClick();
        assertFalse(companion.isChecked());
        confirm();
        assertEquals(activity.getString(R.string.google_companion_dialog_url),
                Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPickedFontIsAppliedAndReset() throws Exception {
        SettingsActivity activity = openFromLauncher();
        ((HomeFragment) currentPage(activity)).findPreference("home_typography").performClick();
        TypographyFragment typography = (TypographyFragment) currentPage(activity);
        Uri picked = Uri.parse("content://fonts/test.ttf");
        // The content resolver's shadow serves the generated font for the picked URI, which is
        // what is read once the picker returns.
        Shadows.shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(font("Test Sans")));

        typography.findPreference("pref_font_primary").performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The result reaches the activity as if the picker returned; after it the font file exists
        // and primary_font_id has gone from unset, read as 0, to 1.
        Shadows.shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        File primary = FontManager.INSTANCE.getPrimaryFontFile();
        assertTrue(primary.exists());
        assertEquals(1, App.getDefaultPrefs().getInt("primary_font_id", 0));

        typography.findPreference("pref_font_reset_primary").performClick();
        confirm();
        // The reset deletes the copied file; the File kept from before still names its path.
        assertFalse(primary.exists());

        // A new text style drops the typefaces made with the old one.
        FontManager.getPrimaryTypeface(typeface -> { });
        assertNotNull(FontManager.primaryTypeface);
        // callChangeListener runs the preference's listener as a user change would and returns its
        // answer, which must accept the value "2".
        assertTrue(typography.findPreference("pref_text_style").callChangeListener("2"));
        assertNull(FontManager.primaryTypeface);
    }

    /** A font file holding only what the font check reads: the table directory and a name table with the full name. */
    static byte[] font(String fullName) {
        // UTF-16BE takes two bytes per character here, so "Test Sans" gives 18 bytes.
        byte[] name = fullName.getBytes(StandardCharsets.UTF_16BE);
        // The buffer fits the pieces below exactly: a 12-byte header, a 16-byte table record, the
        // name table's 18 fixed bytes and the string; for "Test Sans" that is 12 + 16 + 18 + 18 =
        // 64 bytes.
        ByteBuffer b = ByteBuffer.allocate(12 + 16 + 18 + name.length);
        b.putInt(0x00010000).putShort((short) 1).putShort((short) 16).putShort((short) 0).putShort((short) 0);
        // The one table record puts the name table at offset 28, right after the header and this
        // record, and gives it a length of 18 plus the string's length.
        b.put("name".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(28).putInt(18 + name.length);
        // The name table's string storage starts at 18 from the table's start, just past these 6
        // bytes and the 12-byte record that follows.
        b.putShort((short) 0).putShort((short) 1).putShort((short) 18);
        // The record carries the string's length and an offset of 0 into the storage, so the name
        // bytes follow it directly.
        b.putShort((short) 3).putShort((short) 1).putShort((short) 0x409).putShort((short) 4)
                .putShort((short) name.length).putShort((short) 0);
        b.put(name);
        // array() returns the whole backing array; since every byte was written, the font has no
        // trailing zeros.
        return b.array();
    }
}
