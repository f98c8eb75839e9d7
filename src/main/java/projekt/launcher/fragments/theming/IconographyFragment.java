/*
 * Builds the iconography settings screen from an XML preference resource and binds its entries to
 * the launcher's stored icon settings. The icon pack entry is looked up lazily, and its summary is
 * refreshed from storage on every resume. Icon shape, back-shape switch, colour mode and colour
 * picker entries are wired together so that each one's enabled state follows the others. The
 * nested adapter lists the supported icon packs, with a default row first, and marks the row that
 * matches the stored pack.
 */
package projekt.launcher.fragments.theming;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import com.android.launcher3.AppComponent;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.ArrayUtils;
import kotlin.jvm.functions.Function0;
import com.android.launcher3.IconConstants;
import com.android.launcher3.IconographyPreferenceClickListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import com.android.launcher3.PreferenceChangeHandler;
import com.android.launcher3.ShapeColorModeChangeListener;
import com.android.launcher3.SortComparator;
import kotlin.LazyKt;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.ColorPickerPreference;

/**
 * Iconography preferences
 */
public final class IconographyFragment extends PaddedListFragment {

    /**
     * Resolved on the first getIconPackPreference call. That call must come after
     * addPreferencesFromResource, or the lookup returns null and checkNotNull throws.
     */
    public final Lazy iconPackPreference;
    /**
     * Taken from the launcher's shared app state when the fragment is constructed.
     */
    public final AppComponent settings;

    public IconographyFragment() {
        // base class constructor with all arguments left at their defaults
        super(false, false, false, false, 15, null);
        // Function0 body for the lazy above; it throws instead of caching null if the "iconpack"
        // key is absent.
        final class IconPackPreferenceLookup extends Lambda implements Function0 {
            public IconPackPreferenceLookup() {
                super(0);
            }

            @Override
            public Object invoke() {
                Preference findPreference = IconographyFragment.this.findPreference("iconpack");
                Intrinsics.checkNotNull(findPreference);
                return findPreference;
            }
        }
        iconPackPreference = LazyKt.lazy(new IconPackPreferenceLookup());
        this.settings = LauncherAppState.getInstance().getAppComponent();
    }

    /**
     * The first call runs the lookup, and later calls reuse the cached preference.
     */
    public final Preference getIconPackPreference() {
        return (Preference) iconPackPreference.getValue();
    }

    /**
     * An empty stored name means the default pack. Otherwise the summary becomes the installed
     * app's label, and if the package is not installed the summary is left unchanged.
     */
    public final void updateIconPackSummary() {
        String iconPack = App.Companion.getStorage().getIconPack();
        if (!(iconPack.length() == 0)) {
            try {
                // DEFAULT_FLAGS is 0, so only the basic ApplicationInfo is requested, which is
                // enough to get the label.
                ApplicationInfo applicationInfo = requireContext().getPackageManager().getApplicationInfo(iconPack, DEFAULT_FLAGS);
                getIconPackPreference().setSummary(requireContext().getPackageManager().getApplicationLabel(applicationInfo).toString());
                return;
            } catch (PackageManager.NameNotFoundException e) {
                return;
            }
        }
        // Reached only when the stored icon pack name is empty.
        getIconPackPreference().setSummary(R.string.icon_pack_default);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading storage here means a pack stored while this screen was paused shows up in the
        // summary on return.
        updateIconPackSummary();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        String[] keys;

        // Must run before every findPreference call below, including the lazy icon pack lookup.
        addPreferencesFromResource(R.xml.iconography_preferences);

        // On O and later the key list is empty, so the final loop does nothing. Below O, the four
        // shape keys get their enabled state from that loop.
        if (LauncherUtils.isAtLeastO) {
            keys = new String[]{};
        } else {
            keys = new String[]{
                    "pref_override_icon_shape", "pref_draw_icon_back_shape",
                    "pref_draw_icon_shape_color_mode", "pref_draw_icon_shape_color_mode_color"};
        }

        // The five click listeners share one class and differ only by the index passed, 0 to 4.
        getIconPackPreference().setOnPreferenceClickListener(new IconographyPreferenceClickListener(this, 0));

        // When the badging resource flag is false, both the badge category and its divider are
        // removed.
        if (!getResources().getBoolean(R.bool.notification_badging_enabled)) {
            getPreferenceScreen().removePreferenceRecursively("icon_badge_category");
            getPreferenceScreen().removePreferenceRecursively("icon_badge_category_divider");
        }

        Preference findPreference = findPreference("workspace_iconography");
        Intrinsics.checkNotNull(findPreference);
        findPreference.setOnPreferenceClickListener(new IconographyPreferenceClickListener(this, 1));

        Preference findPreference2 = findPreference("dock_iconography");
        Intrinsics.checkNotNull(findPreference2);
        findPreference2.setOnPreferenceClickListener(new IconographyPreferenceClickListener(this, 2));

        Preference findPreference3 = findPreference("appdrawer_iconography");
        Intrinsics.checkNotNull(findPreference3);
        findPreference3.setOnPreferenceClickListener(new IconographyPreferenceClickListener(this, 3));

        Preference findPreference4 = findPreference("folder_iconography");
        Intrinsics.checkNotNull(findPreference4);
        findPreference4.setOnPreferenceClickListener(new IconographyPreferenceClickListener(this, 4));

        Preference findPreference5 = findPreference("pref_override_icon_shape");
        Intrinsics.checkNotNull(findPreference5);
        Preference findPreference6 = findPreference("pref_draw_icon_back_shape");
        Intrinsics.checkNotNull(findPreference6);
        // These casts assume the XML declares matching preference types; otherwise a
        // ClassCastException is thrown.
        SwitchPreference switchPreference = (SwitchPreference) findPreference6;
        Preference findPreference7 = findPreference("pref_draw_icon_shape_color_mode");
        Intrinsics.checkNotNull(findPreference7);
        ListPreference listPreference = (ListPreference) findPreference7;
        // The values and names arrays are parallel, so an index found in the values array picks
        // the display name at the same index.
        String[] stringArray = getResources().getStringArray(R.array.icon_shape_override_paths_values);
        String[] shapePaths = getResources().getStringArray(R.array.icon_shape_override_paths_names);

        Intrinsics.checkNotNullExpressionValue(stringArray, "shapeValues");

        // Math.max clamps any negative index to 0. For example, an index of -1 shows the first
        // name.
        findPreference5.setSummary(shapePaths[Math.max(ArrayUtils.indexOf(stringArray, App.Companion.getStorage().getOverrideIconShape()), 0)]);
        findPreference5.setOnPreferenceClickListener(new PreferenceChangeHandler(this, stringArray, findPreference5, shapePaths));
        // Below O the shape override stays disabled while drawing the back shape is switched off.
        if (!LauncherUtils.isAtLeastO) {
            findPreference5.setEnabled(App.Companion.getStorage().isDrawIconBackShape());
        }

        Preference findPreference8 = findPreference("pref_draw_icon_shape_color_mode_color");
        Intrinsics.checkNotNull(findPreference8);
        ColorPickerPreference colorPickerPreference = (ColorPickerPreference) findPreference8;
        switchPreference.setChecked(App.Companion.getStorage().isDrawIconBackShape());
        // The switch's change handler receives the mode list, the colour picker and the shape
        // preference so it can update them together.
        switchPreference.setOnPreferenceChangeListener(new PreferenceChangeHandler(this, listPreference, colorPickerPreference, findPreference5));
        listPreference.setOnPreferenceChangeListener(new ShapeColorModeChangeListener(this, colorPickerPreference, switchPreference));
        listPreference.setEnabled(App.Companion.getStorage().isDrawIconBackShape());
        // The picker is enabled only when the mode value is "static" and the switch is on. Any
        // other mode, or the switch off, disables it.
        colorPickerPreference.setEnabled(Intrinsics.areEqual(listPreference.getValue(), "static") && switchPreference.isChecked());

        // Each key is enabled only when the launcher state value equals the parsed default
        // constant.
        for (String str : keys) {
            Preference findPreference9 = findPreference(str);
            PreferenceManager preferenceManager = getPreferenceManager();
            int shapeColorDefault = LauncherUtils.getStateValue();
            Objects.requireNonNull(IconConstants.DEFAULT_KEY);
            Integer.parseInt(IconConstants.DEFAULT_VALUE);
            LauncherUtils.setPreferenceEnabled(requireActivity(), findPreference9, shapeColorDefault == Integer.parseInt(IconConstants.DEFAULT_VALUE));
        }
    }

    /**
     * Adapter for the icon pack chooser. Rows are the supported packages sorted by name, with a
     * default entry at position 0, and the radio button is checked on the row whose package
     * matches selectedPackage.
     */
    public static final class IconPackAdapter extends BaseAdapter {

        public static final int DEFAULT_FLAGS = 0;

        public final Context context;
        /**
         * Read from storage once in the constructor; rows compare their package name against it.
         */
        public String selectedPackage;
        public ArrayList<AppComponent.SupportedPackage> entries;

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public long getItemId(int position) {
            // The list position doubles as the row id.
            return position;
        }

        public IconPackAdapter(Context context, Map<String, ? extends AppComponent.SupportedPackage> supportedPackages) {
            this.context = context;
            // Copies the map's values so that sorting does not touch the caller's map.
            this.entries = new ArrayList<>(supportedPackages.values());
            CollectionsKt.sortWith(this.entries, SortComparator.CONTENT_NAME_ORDER);
            Drawable systemUiDrawable;
            try {
                // Uses the system UI app's icon for the default row and falls back to the
                // launcher's own icon if that package is not found.
                systemUiDrawable = context.getPackageManager().getApplicationIcon("com.android.systemui");
            } catch (PackageManager.NameNotFoundException e) {
                systemUiDrawable = ContextCompat.getDrawable(this.context, R.mipmap.ic_launcher);
            }

            String packName = context.getResources().getString(R.string.icon_pack_default);
            // Inserted after sorting so it stays first. Its empty package name equals the stored
            // value when no pack is set, so the default row is checked in that case.
            entries.add(0, new AppComponent.SupportedPackage(packName, systemUiDrawable, ""));
            this.selectedPackage = App.Companion.getStorage().getIconPack();
        }

        @Override
        public Object getItem(int position) {
            // Returns the package name, which is "" for the default row.
            String str = entries.get(position).packageName;
            Intrinsics.checkNotNullExpressionValue(str, "supportedPackages[position].packageName");
            return str;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Intrinsics.checkNotNullParameter(parent, "parent");

            // Inflates a row only when no recycled view is offered; a recycled view is rebound in
            // full below.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.calendar_chooser, null);
            }

            Object item = entries.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "supportedPackages[position]");
            AppComponent.SupportedPackage supportedPackage = (AppComponent.SupportedPackage) item;
            ((TextView) convertView.findViewById(R.id.title)).setText(supportedPackage.title);
            ((ImageView) convertView.findViewById(R.id.icon)).setImageDrawable(supportedPackage.icon);
            ((RadioButton) convertView.findViewById(R.id.radio)).setChecked(
                    Intrinsics.areEqual(supportedPackage.packageName, this.selectedPackage)
            );
            return convertView;
        }
    }

    /**
     * Passed as the flags argument to getApplicationInfo in updateIconPackSummary.
     */
    public static final int DEFAULT_FLAGS = 0;
}
