/*
 * Runs the backup screens against a real folder on disk, served through FolderDocumentsProvider as
 * the tree the user picked. setUp resets the launcher state, registers that folder as "backup_dir"
 * and starts a launcher. Tests then add home-screen folders through the launcher's content
 * provider and write a backup with BackupActivity. They drive the hub (BackupResetActivity) or
 * RestoreActivity and check the zip entries, the files on disk, the provider's rows and the
 * preferences. The backup jobs finish on background threads and post back, so every check that
 * depends on them goes through waitFor.
 */
package projekt.launcher.activities.backupreset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;


import androidx.appcompat.app.AlertDialog;

import com.android.launcher3.CellLayout;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ItemUris;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.folder.FolderIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.SampleApps;

/** Backups on a folder the user picked: create one, list, share and delete it in the hub, restore it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupTest {
    /**
     * The test application's context, used for the content resolver, preferences and system
     * services.
     */
    private Context context;
    /**
     * The picked folder; createBackup expects each backup to appear here as "<name>.backup".
     */
    private File folder;
    /**
     * The tree uri of the picked folder; backupUri builds document uris beneath it.
     */
    private Uri tree;

    @Before
    public void setUp() {
        SampleApps.resetLauncherState();
        context = RuntimeEnvironment.getApplication();
        // The folder sits in the application's data directory, beside the cache directory rather
        // than inside it.
        folder = new File(context.getCacheDir().getParentFile(), "picked");
        tree = FolderDocumentsProvider.pickFolder(context, folder);
        // A launcher is started before each test, ahead of any item being added or backup made.
        Robolectric.buildActivity(ProjektLauncher.class).setup();
    }

    @Test
    public void backupHoldsTheItemsAndPreferences() throws Exception {
        addItem("Mail");
        prefs().edit().putBoolean("pref_show_predictions", true).commit();

        // createBackup has already asserted that the file exists.
        File backup = createBackup("Monday");

        // The backup is a zip. Three entries are checked: the preview image, the preferences XML
        // named after the preferences file, and the launcher database.
        try (ZipFile zip = new ZipFile(backup)) {
            List<String> names = new ArrayList<>();
            for (ZipEntry entry : Collections.list(zip.entries())) {
                names.add(entry.getName());
            }
            assertTrue(names.toString(), names.contains("preview.png"));
            String prefs = new String(zip.getInputStream(zip.getEntry("projekt.launcher_preferences.xml")).readAllBytes());
            assertTrue(prefs, prefs.contains("name=\"pref_show_predictions\" value=\"true\""));
            // SQLite cannot open a database inside a zip, so the entry is copied to a plain file
            // first. REPLACE_EXISTING lets a copy left by an earlier run be overwritten.
            File db = new File(context.getCacheDir(), "copy.db");
            try (InputStream in = zip.getInputStream(zip.getEntry("launcher.db"))) {
                Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            try (SQLiteDatabase copy = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor cursor = copy.query("favorites", new String[]{"title"}, null, null, null, null, null)) {
                assertTrue(cursor.moveToFirst());
                // Only one item was added, so the first row's title must be "Mail".
                assertEquals("Mail", cursor.getString(0));
            }
        }
    }

    @Test
    public void hubListsSharesAndDeletesABackup() {
        File backup = createBackup("Monday");
        BackupResetActivity hub = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        // One backup exists, so the list shows exactly one row once the listing job has posted its
        // result.
        waitFor(() -> hub.binding.recyclerView.getChildCount() == 1);
        View item = hub.binding.recyclerView.getChildAt(0);
        assertEquals("Monday", ((TextView) item.findViewById(R.id.title)).getText().toString());
        // The preview picture that the backup holds, not the placeholder for one without.
        ImageView thumbnail = item.findViewById(R.id.thumbnail);
        // The thumbnail loads after the row appears; requiring a nonzero width skips the moment
        // when no image is set yet.
        waitFor(() -> thumbnail.getDrawable() != null && thumbnail.getDrawable().getIntrinsicWidth() > 0);
        // The drawables are distinct objects either way, so the picture is told from the
        // placeholder by its width.
        assertNotEquals(hub.getDrawable(R.drawable.no_image_available).getIntrinsicWidth(),
                thumbnail.getDrawable().getIntrinsicWidth());

        // A long click opens the backup's sheet, which then is the latest dialog.
        item.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_container).performClick();
        // Sharing goes through a chooser, so the send intent itself is the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream must be the document uri of the backup under the picked tree, the same
        // uri backupUri builds.
        assertEquals(backupUri(backup), share.getParcelableExtra(Intent.EXTRA_STREAM));

        item.performLongClick();
        // Deleting goes through the provider's "android:deleteDocument" call, which removes the
        // file on disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_container).performClick();
        // Deleting the only backup empties the list, so the placeholder shows.
        waitFor(() -> hub.binding.noBackupsPlaceholder.getVisibility() == View.VISIBLE);
        assertFalse(backup.exists());
    }

    @Test
    public void hubWithNoFolderPickedShowsThePlaceholder() {
        // Without "backup_dir" the hub has no folder to list, and it must still end with the
        // placeholder showing.
        prefs().edit().remove("backup_dir").commit();
        BackupResetActivity hub = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        waitFor(() -> hub.binding.noBackupsPlaceholder.getVisibility() == View.VISIBLE);
    }

    @Test
    public void hubOpensABackupPickedElsewhere() {
        File backup = createBackup("Monday");
        BackupResetActivity hub = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        hub.binding.browseButton.performClick();
        // The browse button starts a GET_CONTENT picker for a result. The next line feeds the
        // backup's uri back as the picked file.
        ShadowActivity.IntentForResult picker = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());

        shadowOf(hub).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(backupUri(backup)));
        Intent restore = shadowOf(hub).getNextStartedActivity();
        assertEquals(RestoreActivity.class.getName(), restore.getComponent().getClassName());
        // The picked uri is handed unchanged to RestoreActivity as its data.
        assertEquals(backupUri(backup), restore.getData());
    }

    @Test
    public void hubImportsTheLayoutOfAnotherLauncher() {
        addItem("Mail");
        PackageInfo launcher3 = new PackageInfo();
        launcher3.packageName = "com.android.launcher3";
        launcher3.applicationInfo = new ApplicationInfo();
        launcher3.applicationInfo.packageName = launcher3.packageName;
        // A package named like the stock launcher is installed, so the import dialog offers
        // exactly one launcher.
        shadowOf(context.getPackageManager()).installPackage(launcher3);

        BackupResetActivity hub = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        hub.binding.importButton.performClick();
        ListView launchers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, launchers.getCount());
        launchers.performItemClick(null, 0, 0);

        // Choosing it stores the source package in the device preferences, a file separate from
        // the launcher's own preferences.
        assertEquals("com.android.launcher3", context.getSharedPreferences("projekt.launcher.device.prefs",
                Context.MODE_PRIVATE).getString("data_import_src_pkg", null));
        // The import also empties the launcher's items, so the "Mail" folder added earlier is
        // gone.
        assertEquals(Collections.emptyList(), itemTitles());
    }

    @Test
    public void restoringUndoesALaterChange() {
        addItem("Mail");
        prefs().edit().putBoolean("pref_show_predictions", true).commit();
        // The backup holds "Mail" and predictions on. Adding "Maps" and turning predictions off
        // afterwards gives the restore two changes to undo.
        File backup = createBackup("Monday");
        addItem("Maps");
        prefs().edit().putBoolean("pref_show_predictions", false).commit();

        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class,
                new Intent().setData(backupUri(backup))).setup().get();
        // RestoreActivity reads the backup in the background and ticks a box for each part it
        // finds. Applying before both boxes are ticked would restore less.
        waitFor(() -> restore.binding.databaseCheckbox.isChecked() && restore.binding.preferencesCheckbox.isChecked());
        restore.binding.applyButton.performClick();
        waitFor(restore::isFinishing);
        // The launcher restarts half a second later: an alarm opens it again in a new process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        // The alarm's PendingIntent wraps the intent that reopens the launcher, and the shadow
        // gives it back for checking.
        Intent home = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        // The "Maps" row, added after the backup, is gone, leaving only "Mail".
        assertEquals(Collections.singletonList("Mail"), itemTitles());
        assertTrue(prefs().getBoolean("pref_show_predictions", false));
        // The launcher opened again, with the state of a new process, shows the restored items.
        ReflectionHelpers.setStaticField(LauncherAppState.class, "instance", null);
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class, home).setup().get();
        // The workspace binds its items after setup, so the test waits until some folder icon
        // appears.
        waitFor(() -> !homeTitles(launcher).isEmpty());
        assertEquals(Collections.singletonList("Mail"), homeTitles(launcher));
    }

    @Test
    public void hubRestoresABackupFromItsSheet() {
        addItem("Mail");
        createBackup("Monday");
        addItem("Maps");

        BackupResetActivity hub = Robolectric.buildActivity(BackupResetActivity.class).setup().get();
        waitFor(() -> hub.binding.recyclerView.getChildCount() == 1);
        hub.binding.recyclerView.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.restore_container).performClick();
        // Restoring from the sheet ends with the hub finishing; only then are the items read back.
        waitFor(hub::isFinishing);
        assertEquals(Collections.singletonList("Mail"), itemTitles());
    }

    @Test
    public void aFileThatIsNoBackupIsRefused() throws Exception {
        // The file has the backup extension but plain text inside, so only its contents can mark
        // it as no backup.
        File notes = new File(folder, "notes.backup");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("shopping list".getBytes());
        }
        RestoreActivity restore = Robolectric.buildActivity(RestoreActivity.class,
                new Intent().setData(backupUri(notes))).setup().get();
        // On an unreadable file the activity finishes itself and shows the invalid-backup toast.
        waitFor(restore::isFinishing);
        assertEquals(context.getString(R.string.backup_reset_restore_invalid), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the name into the backup screen and presses apply, then waits for the screen to
     * finish. The file is named after the title with ".backup" added, in the picked folder.
     */
    private File createBackup(String name) {
        BackupActivity activity = Robolectric.buildActivity(BackupActivity.class).setup().get();
        activity.binding.title.setText(name);
        activity.binding.backupApply.performClick();
        waitFor(activity::isFinishing);
        File backup = new File(folder, name + ".backup");
        assertTrue(backup.exists());
        return backup;
    }

    // The launcher's preferences of this test's application.
    private SharedPreferences prefs() {
        // The preferences file is named after the application's package; the zip entry checked in
        // the first test carries the same name.
        return context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
    }

    private Uri backupUri(File file) {
        // FolderDocumentsProvider uses absolute paths as document ids, so the file's path is its
        // id.
        return DocumentsContract.buildDocumentUriUsingTree(tree, file.getAbsolutePath());
    }

    // A folder on the first page of the home screen.
    private void addItem(String title) {
        ContentValues values = new ContentValues();
        values.put("itemType", ItemInfo.ITEM_TYPE_FOLDER);
        values.put("container", ItemInfo.CONTAINER_DESKTOP);
        values.put("title", title);
        values.put("screen", 0);
        // cellX is the number of items already there, so each new folder takes the next column of
        // row 0: the first at 0, the second at 1.
        values.put("cellX", itemTitles().size());
        values.put("cellY", 0);
        assertNotNull(context.getContentResolver().insert(ItemUris.containerUri, values));
    }

    private List<String> itemTitles() {
        List<String> titles = new ArrayList<>();
        // Sorting by _id returns titles in insertion order.
        try (Cursor cursor = context.getContentResolver().query(ItemUris.containerUri, new String[]{"title"},
                null, null, "_id")) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        return titles;
    }

    /**
     * Walks every workspace page's cell contents and keeps only folder icons' names, so other
     * views on the pages are ignored.
     */
    private static List<String> homeTitles(ProjektLauncher launcher) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            ViewGroup contents = ((CellLayout) launcher.workspace.getChildAt(i)).contents;
            for (int j = 0; j < contents.getChildCount(); j++) {
                if (contents.getChildAt(j) instanceof FolderIcon) {
                    titles.add(((FolderIcon) contents.getChildAt(j)).mFolderName.getText().toString());
                }
            }
        }
        return titles;
    }

    // The jobs run on background threads and post back to the main thread.
    private static void waitFor(BooleanSupplier condition) {
        // Allows ten seconds of wall-clock time before the wait gives up.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Once the deadline passes while the condition is still false, the test fails with
            // "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling the main looper runs the results that background jobs have posted back.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping gives the background threads time to run between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
