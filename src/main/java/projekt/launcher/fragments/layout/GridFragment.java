/*
 * Builds the grid layout settings screen by inflating grid_preferences, filling each seek bar from
 * the app's stored values, and attaching GridPreferenceListener instances to the hotseat, desktop
 * and drawer controls. Three preview preferences (dock, desktop and drawer) are looked up lazily
 * and then cached, so their getters work only after onCreatePreferences has inflated the XML.
 * Desktop rows and columns share one listener, drawer rows and columns share another, and hotseat
 * columns get their own; each listener holds this fragment and a distinct mode number. Each
 * preview is sized from the same stored values as its seek bars and is made non-selectable at the
 * end.
 */
package projekt.launcher.fragments.layout;

import android.os.Bundle;

import androidx.preference.Preference;
import com.android.launcher3.AppPreferences;

import kotlin.jvm.functions.Function0;
import com.android.launcher3.GridPreferenceListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.GridPreviewPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class GridFragment extends PaddedListFragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Resolves the drawer preview on the first getValue and caches it; if the XML has not been
     * inflated yet, the lookup finds nothing and checkNotNull throws, and a preference of another
     * type would fail the cast.
     */
    public final Lazy drawerPreview$delegate = LazyKt.lazy(new Function0() {

        @Override
        public Object invoke() {
            Preference obj = GridFragment.this.findPreference("pref_grid_preview_drawer");
            Intrinsics.checkNotNull(obj);
            return (GridPreviewPreference) obj;
        }
    });
    /**
     * Same lazy lookup and caching, keyed by pref_grid_preview_dock.
     */
    public final Lazy dockPreview$delegate = LazyKt.lazy(new Function0() {

        @Override
        public Object invoke() {
            Preference obj = GridFragment.this.findPreference("pref_grid_preview_dock");
            Intrinsics.checkNotNull(obj);
            return (GridPreviewPreference) obj;
        }
    });
    /**
     * Same lazy lookup and caching for the desktop preview.
     */
    public final Lazy desktopPreview$delegate = LazyKt.lazy(new Function0() {

        @Override
        public Object invoke() {
            Preference obj = GridFragment.this.findPreference("pref_grid_preview_desktop");
            Intrinsics.checkNotNull(obj);
            return (GridPreviewPreference) obj;
        }
    });
    /**
     * A single mode-1 instance is attached below to both the desktop columns and the desktop rows
     * seek bars.
     */
    public final Preference.OnPreferenceChangeListener desktopChangeListener = new GridPreferenceListener(this, 1);
    /**
     * A single mode-2 instance is shared by the drawer columns and the drawer rows seek bars.
     */
    public final Preference.OnPreferenceChangeListener drawerChangeListener = new GridPreferenceListener(this, 2);

    public GridFragment() {
        super(false, false, false, false, 15, null);
    }

    /**
     * Each getter forces its lazy delegate: the first call does the lookup and cast, and later
     * calls return the cached preference.
     */
    public final GridPreviewPreference getDrawerPreview() {
        return (GridPreviewPreference) this.drawerPreview$delegate.getValue();
    }

    public final GridPreviewPreference getDockPreview() {
        return (GridPreviewPreference) this.dockPreview$delegate.getValue();
    }

    public final GridPreviewPreference getDesktopPreview() {
        return (GridPreviewPreference) this.desktopPreview$delegate.getValue();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.grid_preferences);
        Preference hotseatColumnsFound = findPreference("pref_hotseat_columns");
        Intrinsics.checkNotNull(hotseatColumnsFound);
        SeekBarPreference hotseatColumnsPref = (SeekBarPreference) hotseatColumnsFound;
        // The hotseat listener uses mode 0 and is created here rather than held in a field.
        hotseatColumnsPref.setOnPreferenceChangeListener(new GridPreferenceListener(this, 0));
        App.Companion companion = App.Companion;
        AppPreferences hotseatStorage = companion.getStorage();
        // A stored hotseat column count wins; otherwise the invariant device profile's
        // hotseatColumns is passed in as the fallback.
        hotseatColumnsPref.setValue(hotseatStorage.getHotseatColumnsOrDefault(hotseatStorage.getInvariantDeviceProfile().hotseatColumns));
        GridPreviewPreference dockPreview = this.getDockPreview();
        AppPreferences dockStorage = companion.getStorage();
        // The dock preview is one row tall and as wide as the hotseat; for example, a stored count
        // of 5 gives setGridSize(1, 5).
        dockPreview.setGridSize(1, dockStorage.getHotseatColumnsOrDefault(dockStorage.getInvariantDeviceProfile().hotseatColumns));
        Preference hotseatPagesFound = findPreference("pref_hotseat_pages");
        Intrinsics.checkNotNull(hotseatPagesFound);
        SeekBarPreference hotseatPagesPref = (SeekBarPreference) hotseatPagesFound;
        // This value is read straight from SharedPreferences under the seek bar's own key and
        // defaults to 1 page when nothing is stored; no change listener is attached to this
        // preference.
        int hotseatPages = companion.getStorage().prefs.getInt("pref_hotseat_pages", 1);
        hotseatPagesPref.setValue(hotseatPages);
        SeekBarPreference desktopColumnsPref;
        Preference desktopColumnsFound = findPreference("pref_desktop_columns");
        Intrinsics.checkNotNull(desktopColumnsFound);
        desktopColumnsPref = (SeekBarPreference) desktopColumnsFound;
        SeekBarPreference desktopRowsPref;
        Preference desktopRowsFound = findPreference("pref_desktop_rows");
        Intrinsics.checkNotNull(desktopRowsFound);
        desktopRowsPref = (SeekBarPreference) desktopRowsFound;
        desktopColumnsPref.setOnPreferenceChangeListener(this.desktopChangeListener);
        desktopRowsPref.setOnPreferenceChangeListener(this.desktopChangeListener);
        // Desktop columns come from getDesktopColumns without a profile fallback, while desktop
        // rows fall back to the profile's rows through getDesktopRowsOrDefault.
        int desktopColumns = companion.getStorage().getDesktopColumns();
        AppPreferences desktopStorage = companion.getStorage();
        int rows = desktopStorage.getDesktopRowsOrDefault(desktopStorage.getInvariantDeviceProfile().rows);
        desktopColumnsPref.setValue(companion.getStorage().getDesktopColumns());
        desktopRowsPref.setValue(rows);
        // The row count comes first and the column count second, matching the dock call above.
        this.getDesktopPreview().setGridSize(rows, desktopColumns);
        SeekBarPreference drawerColumnsPref;
        Preference drawerColumnsFound = findPreference("pref_drawer_columns");
        Intrinsics.checkNotNull(drawerColumnsFound);
        drawerColumnsPref = (SeekBarPreference) drawerColumnsFound;
        SeekBarPreference drawerRowsPref;
        Preference drawerRowsFound = findPreference("pref_drawer_rows");
        Intrinsics.checkNotNull(drawerRowsFound);
        drawerRowsPref = (SeekBarPreference) drawerRowsFound;
        drawerColumnsPref.setOnPreferenceChangeListener(this.drawerChangeListener);
        drawerRowsPref.setOnPreferenceChangeListener(this.drawerChangeListener);
        int drawerColumns = companion.getStorage().getFolderColumns();
        AppPreferences drawerStorage = companion.getStorage();
        // Drawer rows fall back to the same profile rows value that desktop rows use.
        int drawerRows = drawerStorage.getDrawerRowsOrDefault(drawerStorage.getInvariantDeviceProfile().rows);
        drawerColumnsPref.setValue(drawerColumns);
        drawerRowsPref.setValue(drawerRows);
        // The drawer preview is sized from the drawerRows and drawerColumns values that were just
        // written to its seek bars.
        this.getDrawerPreview().setGridSize(drawerRows, drawerColumns);
        // All three previews are made non-selectable last; by this point each lazy lookup has
        // already run.
        this.getDesktopPreview().setSelectable(false);
        this.getDrawerPreview().setSelectable(false);
        this.getDockPreview().setSelectable(false);
    }
}
