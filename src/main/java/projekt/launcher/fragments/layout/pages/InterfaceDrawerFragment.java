/*
 * Builds the app drawer settings screen from interface_drawer_prefs and wires its listeners.
 * onCreatePreferences links the predictions switch to its divider list and seeds the blur strength
 * from storage. It shows the strength slider only while blur is enabled and checked, attaches
 * click listeners to the folder and tab entries, and gates three keys on the launcher state value.
 * onResume re-enables the blur switch from the layout lock alone. The Lazy fields look up their
 * preferences on first access, so they must not be read before the XML is loaded.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DrawerPreferenceListener;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import com.android.launcher3.IdsHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import com.android.launcher3.CallbackDispatcher;
import com.android.launcher3.PagesLayoutUtils;
import com.android.launcher3.LauncherUtils;
import kotlin.LazyKt;

import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.SeekBarPreference;

public final class InterfaceDrawerFragment extends PaddedListFragment {
    /**
     * Written only in onResume, so it is false during the first onCreatePreferences, which runs
     * earlier in the lifecycle.
     */
    public boolean isDrawerLocked;

    /**
     * Each Lazy runs its lookup once, on the first getValue, and then returns the cached
     * preference.
     */
    public final Lazy drawerCategory;
    public final Lazy drawerBlurSwitch;
    public final Lazy drawerBlurStrength;
    /**
     * All three are enabled or disabled together by the loop at the end of onCreatePreferences,
     * since the check does not depend on the key.
     */
    public static final String[] drawerPreferenceKeys = {
            "pref_show_predictions",
            "pages_drawer_folders",
            "pages_drawer_tabs"
    };


    public InterfaceDrawerFragment() {
        super(false, false, false, false, 15, null);
        drawerCategory = LazyKt.lazy(new DrawerCategoryLookup());
        drawerBlurSwitch = LazyKt.lazy(new DrawerBlurSwitchLookup());
        drawerBlurStrength = LazyKt.lazy(new DrawerBlurStrengthLookup());

    }

    public final PreferenceCategory getDrawerCategory() {
        return (PreferenceCategory) this.drawerCategory.getValue();
    }

    public final SwitchPreference getDrawerBlurSwitch() {
        return (SwitchPreference) this.drawerBlurSwitch.getValue();
    }

    public final SeekBarPreference getDrawerBlurStrength() {
        return (SeekBarPreference) this.drawerBlurStrength.getValue();
    }

    @Override
    public void onResume() {
        super.onResume();

        isDrawerLocked = PagesLayoutUtils.isLocked(requireContext());
        // Only the lock is checked here, not the pages flag or a tablet profile.
        getDrawerBlurSwitch().setEnabled(!isDrawerLocked);
    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first, because the findPreference calls and Lazy lookups below need this
        // hierarchy.
        addPreferencesFromResource(R.xml.interface_drawer_prefs);

        var showSearchSuggestions = (ListPreference) Objects.requireNonNull(findPreference("app_search_prediction_divider"));
        var showSearchSuggestionsThreshold = (SwitchPreference) Objects.requireNonNull(findPreference("pref_show_predictions"));

        // The dispatcher gets the fragment and the divider list.
        showSearchSuggestionsThreshold.setOnPreferenceChangeListener(new CallbackDispatcher(this, showSearchSuggestions));
        // Writes the switch's current value back unchanged; setChecked does not call the change
        // listener just attached.
        showSearchSuggestionsThreshold.setChecked(showSearchSuggestionsThreshold.isChecked());

        // Seeds the slider from its own stored key, with 50 when nothing is stored.
        getDrawerBlurStrength().setValue(App.Companion.getStorage().prefs.getInt("pages_drawer_blur_strength", 50));

        getDrawerBlurSwitch().setEnabled(!isDrawerLocked);
        // One listener class serves three preferences, told apart by its second argument: 0 here
        // for blur changes, and 1 and 2 for the folder and tab clicks below.
        getDrawerBlurSwitch().setOnPreferenceChangeListener(new DrawerPreferenceListener(this, 0));
        // e.g. unlocked and checked adds the slider to the drawer category, while locked or
        // unchecked removes it.
        if (getDrawerBlurSwitch().isEnabled() && getDrawerBlurSwitch().isChecked()) {
            getDrawerCategory().addPreference(getDrawerBlurStrength());
        } else {
            getDrawerCategory().removePreference(getDrawerBlurStrength());
        }

        // Runs after the slider was placed, so that choice stands; setChecked does not go through
        // the change listener.
        if (!PagesLayoutUtils.isPagesEnabled(requireContext())) {
            getDrawerBlurSwitch().setChecked(false);
        }

        ((Preference) Objects.requireNonNull(findPreference("pages_drawer_folders"))).setOnPreferenceClickListener(new DrawerPreferenceListener(this, 1));
        ((Preference) Objects.requireNonNull(findPreference("pages_drawer_tabs"))).setOnPreferenceClickListener(new DrawerPreferenceListener(this, 2));

        // parseInt throws if idString is not numeric.
        for (String elem : drawerPreferenceKeys) {
            Preference preference = findPreference(elem);
            var host = requireActivity();
            // Example: a state value of 2 with idString "2" enables all three keys, and any other
            // value disables them.
            int preferenceId = LauncherUtils.getStateValue();
            Objects.requireNonNull(IdsHolder.INSTANCE);
            Integer.parseInt(IdsHolder.idString);
            LauncherUtils.setPreferenceEnabled(host, preference, preferenceId == Integer.parseInt(IdsHolder.idString));
        }
    }

    /**
     * Lazy initializer for the "drawer" category; checkNotNull throws on first access if it is
     * missing.
     */
    private final class DrawerCategoryLookup extends Lambda implements Function0 {

        DrawerCategoryLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            Preference preference = InterfaceDrawerFragment.this.findPreference("drawer");
            Intrinsics.checkNotNull(preference);
            return (PreferenceCategory) preference;
        }
    }

    /**
     * Resolves the drawer blur switch once, throwing if the key is absent.
     */
    private final class DrawerBlurSwitchLookup extends Lambda implements Function0 {

        DrawerBlurSwitchLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            Preference preference = InterfaceDrawerFragment.this.findPreference("pages_enable_drawer_blur");
            Intrinsics.checkNotNull(preference);
            return (SwitchPreference) preference;
        }
    }

    /**
     * Resolves the drawer blur strength slider once, throwing if the key is absent.
     */
    private final class DrawerBlurStrengthLookup extends Lambda implements Function0 {

        DrawerBlurStrengthLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            Preference preference = InterfaceDrawerFragment.this.findPreference("pages_drawer_blur_strength");
            Intrinsics.checkNotNull(preference);
            return (SeekBarPreference) preference;
        }
    }
}
