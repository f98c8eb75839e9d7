/*
 * Settings screen for widget options that inflates its preferences from an XML resource, looks
 * each one up lazily by key and keeps their enabled states consistent. The preferences must be
 * inflated before any lazy field is read, because each lookup throws through checkNotNull when its
 * key is not found. onCreatePreferences inflates, recomputes the enabled states, gives each of the
 * seven preferences a click listener, and then passes a state-based flag for the three smartspace
 * keys to LauncherUtils.
 */
package projekt.launcher.fragments.layout;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.android.launcher3.WidgetPreferenceListener;
import com.android.launcher3.PrefDefaults;
import com.android.launcher3.LauncherUtils;

import java.util.Objects;

import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;

public final class WidgetFragment extends PaddedListFragment {
    /**
     * Each Lazy runs its findPreference lookup on the first getValue call and returns that same
     * preference on later reads.
     */
    public final Lazy workspaceSearchBar;
    public final Lazy dockSearchBar;
    public final Lazy drawerSearchBar;
    public final Lazy smartspace;
    public final Lazy smartspaceInDock;
    public final Lazy googleQsb;
    public final Lazy googleSmartspace;

    public WidgetFragment() {
        super(false, false, false, false, 15, null);
        this.workspaceSearchBar = LazyKt.lazy(() -> {
            Preference pref = WidgetFragment.this.findPreference("pref_show_workspace_search_bar");
            Intrinsics.checkNotNull(pref);
            return (SwitchPreference) pref;
        });
        this.dockSearchBar = LazyKt.lazy(() -> {
            Preference pref = WidgetFragment.this.findPreference("pref_show_dock_search_bar");
            Intrinsics.checkNotNull(pref);
            return (SwitchPreference) pref;
        });
        this.drawerSearchBar = LazyKt.lazy(() -> {
            Preference pref = WidgetFragment.this.findPreference("pref_show_drawer_search_bar");
            Intrinsics.checkNotNull(pref);
            return (SwitchPreference) pref;
        });
        this.smartspace = LazyKt.lazy(() -> {
            Preference pref = WidgetFragment.this.findPreference("pref_smartspace");
            Intrinsics.checkNotNull(pref);
            return (SwitchPreference) pref;
        });
        this.smartspaceInDock = LazyKt.lazy(() -> {
            Preference pref = WidgetFragment.this.findPreference("pref_show_smartspace_in_dock");
            Intrinsics.checkNotNull(pref);
            return (SwitchPreference) pref;
        });
        // The two Google entries are kept as plain Preference with no SwitchPreference cast, so
        // only setEnabled and the click listener are used on them.
        this.googleQsb = LazyKt.lazy(() -> {
            Preference pref = WidgetFragment.this.findPreference("google_qsb");
            Intrinsics.checkNotNull(pref);
            return pref;
        });
        this.googleSmartspace = LazyKt.lazy(() -> {
            Preference pref = WidgetFragment.this.findPreference("google_smartspace");
            Intrinsics.checkNotNull(pref);
            return pref;
        });
    }

    public final SwitchPreference getWorkspaceSearchBar() {
        return (SwitchPreference) workspaceSearchBar.getValue();
    }

    public final SwitchPreference getDockSearchBar() {
        return (SwitchPreference) dockSearchBar.getValue();
    }

    public final SwitchPreference getSmartspace() {
        return (SwitchPreference) smartspace.getValue();
    }

    public final SwitchPreference getSmartspaceInDock() {
        return (SwitchPreference) smartspaceInDock.getValue();
    }

    // Keeps conflicting widget options from being enabled together.
    public final void updatePreferenceStates() {
        // The four switches form a ring (workspace bar, smartspace, smartspace in dock, dock bar,
        // then back to workspace bar), and each switch is disabled while either neighbour is
        // checked. Example: with smartspace checked, the workspace bar and smartspace-in-dock
        // switches are disabled. Only the enabled state changes, so a switch that is already
        // checked stays checked.
        getWorkspaceSearchBar().setEnabled(!getSmartspace().isChecked() && !getDockSearchBar().isChecked());
        getDockSearchBar().setEnabled(!getSmartspaceInDock().isChecked() && !getWorkspaceSearchBar().isChecked());
        getSmartspaceInDock().setEnabled(!getDockSearchBar().isChecked() && !getSmartspace().isChecked());
        // In the lines after this one, googleQsb stays enabled only while any of the three search
        // bars is on, and googleSmartspace only while either smartspace switch is on.
        getSmartspace().setEnabled(!getSmartspaceInDock().isChecked() && !getWorkspaceSearchBar().isChecked());
        ((Preference) googleQsb.getValue()).setEnabled(getWorkspaceSearchBar().isChecked()
                || getDockSearchBar().isChecked()
                || ((SwitchPreference) drawerSearchBar.getValue()).isChecked());
        ((Preference) googleSmartspace.getValue()).setEnabled(getSmartspaceInDock().isChecked() || getSmartspace().isChecked());
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflation must come first, since every getter below resolves its preference from this
        // resource.
        addPreferencesFromResource(R.xml.widget_preferences);
        // The states are computed before any listener is attached, so the screen first reflects
        // the stored switch values.
        updatePreferenceStates();

        // Each listener gets this fragment and a distinct index from 0 to 6, one per preference.
        getWorkspaceSearchBar().setOnPreferenceClickListener(new WidgetPreferenceListener(this, 0));
        getDockSearchBar().setOnPreferenceClickListener(new WidgetPreferenceListener(this, 1));
        ((SwitchPreference) drawerSearchBar.getValue()).setOnPreferenceClickListener(new WidgetPreferenceListener(this, 2));
        getSmartspace().setOnPreferenceClickListener(new WidgetPreferenceListener(this, 3));
        getSmartspaceInDock().setOnPreferenceClickListener(new WidgetPreferenceListener(this, 4));
        ((Preference) googleQsb.getValue()).setOnPreferenceClickListener(new WidgetPreferenceListener(this, 5));
        ((Preference) googleSmartspace.getValue()).setOnPreferenceClickListener(new WidgetPreferenceListener(this, 6));

        // The null check and the parse throw if PrefDefaults.instance is null or defaultValue is not an integer.
        for (String key : smartspacePrefKeys) {
            Preference pref = findPreference(key);
            var preferenceCache = requireActivity();
            // The state value is compared with the parsed default, so the flag is true only when
            // they are equal. Example: a state of 2 and a default of "2" give true.
            int value = LauncherUtils.getStateValue();
            Objects.requireNonNull(PrefDefaults.instance);
            Integer.parseInt(PrefDefaults.defaultValue);

            // This loop runs after updatePreferenceStates and passes a flag for the same
            // smartspace preferences that method also updates.
            LauncherUtils.setPreferenceEnabled(preferenceCache, pref, value == Integer.parseInt(PrefDefaults.defaultValue));
        }
    }

    /**
     * The keys match the smartspace, googleSmartspace and smartspaceInDock lookups above.
     */
    public static final String[] smartspacePrefKeys = {"pref_smartspace", "google_smartspace", "pref_show_smartspace_in_dock"};
}
