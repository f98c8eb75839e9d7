/*
 * Builds a favorites table for a grid one row taller than the DeviceProfile's, runs
 * FavoritesUpdater over it, and checks where each row of the first page ends up. It then starts
 * the launcher with two apps and pushes install progress into one dock icon through the
 * workspace's restore-item refresh. Expected cells and counts are all derived from the profile's
 * column and row counts, so the assertions follow whatever grid the profile reports.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.android.launcher3.BubbleTextView;
import com.android.launcher3.CellLayout;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.FavoritesUpdater;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherProvider;
import com.android.launcher3.PathProgressDrawable;
import com.android.launcher3.ShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;

/** The launcher provider's rows moved to a grid one row shorter, and the install state of items shown anew. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenItemsTest {

    @Test
    public void theGridMigrationShiftsThePageDownARowAndFitsOrDropsWhatOverflows() {
        Context context = RuntimeEnvironment.getApplication();
        DeviceProfile profile = new DeviceProfile(context);
        int cols = profile.numColumns;
        int rows = profile.numRows;
        // The rows are written straight into the helper's database, so the updater sees them
        // without going through the content provider.
        SQLiteDatabase db = new LauncherProvider.DatabaseHelper(context).getWritableDatabase();
        // The first page full in a grid one row taller (rows + 1), and one item on the second page.
        for (int y = 0; y <= rows; y++) {
            for (int x = 0; x < cols; x++) {
                // Ids run from 1, row by row, so an item's starting cell can be recovered from its
                // id: with 4 columns, id 7 started at x = (7 - 1) % 4 = 2, y = (7 - 1) / 4 = 1.
                insert(db, y * cols + x + 1, 0, x, y);
            }
        }
        // The test expects this second-page item to keep row 0 after saving, unlike the rows of
        // screen 0.
        insert(db, 1000, 1, 0, 0);

        // saveChanges is the only call made; the queries below read its result directly from the
        // same database.
        new FavoritesUpdater(context, profile, db).saveChanges();

        try (Cursor c = db.rawQuery("SELECT _id, cellX, cellY FROM favorites WHERE screen = 0", null)) {
            // rows + 1 full rows went in, but only cols * rows may remain on screen 0.
            assertEquals(cols * rows, c.getCount());
            while (c.moveToNext()) {
                long id = c.getLong(0);
                // Recovers the starting row from the id, using the same row-by-row numbering as
                // the insert loop.
                int oldY = (int) ((id - 1) / cols);
                assertTrue("the last row is dropped", oldY < rows);
                assertEquals((id - 1) % cols, c.getInt(1));
                // Each row moves down one; the row pushed out of the grid takes the freed top row.
                assertEquals(oldY == rows - 1 ? 0 : oldY + 1, c.getInt(2));
            }
        }
        // Looks the second-page item up by its fixed id of 1000, which lies outside the
        // 1..cols*(rows+1) range used on screen 0.
        try (Cursor c = db.rawQuery("SELECT cellY FROM favorites WHERE _id = 1000", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(0, c.getInt(0));
        }
    }

    /**
     * Writes a desktop application row with an explicit _id, so the assertions can map each id
     * back to its starting cell.
     */
    private static void insert(SQLiteDatabase db, long id, int screen, int x, int y) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("container", ItemInfo.CONTAINER_DESKTOP);
        values.put("itemType", ItemInfo.ITEM_TYPE_APPLICATION);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        db.insert("favorites", null, values);
    }

    @Test
    public void anInstallingAppShowsItsStateOnceTheWorkspaceRefreshesIt() throws Exception {
        // Launcher state is cleared and the intro is marked as seen before any app or activity
        // exists, so the first load binds only these two apps.
        SampleApps.resetLauncherState();
        App.getDefaultPrefs().edit().putBoolean("pref_first_start", false).commit();
        // With exactly two apps the dock holds two icons: one whose progress is refreshed and one
        // that is left alone.
        for (int i = 0; i < 2; i++) {
            SampleApps.install("com.example.app" + i, "App " + i);
        }
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // Binding is asynchronous; the wait ends once the first dock page holds both icons, and
        // the casts below rely on that.
        SampleApps.waitFor(() -> launcher.hotseat.pages.getChildCount() > 0
                && ((CellLayout) launcher.hotseat.pages.getChildAt(0)).contents.getChildCount() == 2);
        CellLayout dock = (CellLayout) launcher.hotseat.pages.getChildAt(0);
        BubbleTextView installing = (BubbleTextView) dock.contents.getChildAt(0);
        View other = dock.contents.getChildAt(1);
        ShortcutInfo info = (ShortcutInfo) installing.getTag();
        ((ShortcutInfo) other.getTag()).setInstallProgress(30);

        info.setInstallProgress(30);
        launcher.workspace.updateRestoreItems(new HashSet<>(Collections.singleton(info)));
        // At 30% the icon is drawn at half alpha, and its top compound drawable (index 1) is a
        // PathProgressDrawable whose level equals the progress.
        assertEquals(0.5f, installing.getAlpha(), 0f);
        // A ring in the icon shape fills as the install goes on.
        assertEquals(30, ((PathProgressDrawable) installing.getCompoundDrawables()[1]).getLevel());
        // Only the items named are refreshed.
        assertEquals(1f, other.getAlpha(), 0f);

        // At 100 the same refresh must restore full alpha and replace the progress ring.
        info.setInstallProgress(100);
        launcher.workspace.updateRestoreItems(new HashSet<>(Collections.singleton(info)));
        assertEquals(1f, installing.getAlpha(), 0f);
        assertFalse(installing.getCompoundDrawables()[1] instanceof PathProgressDrawable);
    }
}
