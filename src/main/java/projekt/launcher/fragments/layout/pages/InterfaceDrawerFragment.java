package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.ActionBarUtils;
import com.android.launcher3.DrawerPreferenceListener;
import com.android.launcher3.FunctionBase;
import com.android.launcher3.Function0;
import com.android.launcher3.IdsHolder;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LazyPreference;
import com.android.launcher3.LinkedPreferenceListener;
import com.android.launcher3.PagesLayoutUtils;
import com.android.launcher3.PreferenceHost;
import com.android.launcher3.StreamUtils2;

import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Settings page for the app drawer. The blur switch's enabled state depends only on the lock
 * state.
 */
public final class InterfaceDrawerFragment extends PaddedListFragment {
    public boolean isDrawerLocked;

    public final LazyPreference drawerCategory;
    public final LazyPreference drawerBlurSwitch;
    public final LazyPreference drawerBlurStrength;
    /**
     * Keys that the loop in onCreatePreferences passes to ActionBarUtils.applyToPreference. Each
     * key must exist in the drawer XML.
     */
    public static final String[] drawerPreferenceKeys = {
            "pref_show_predictions",
            "pages_drawer_folders",
            "pages_drawer_tabs"
    };


    public InterfaceDrawerFragment() {
        super(false, false, false, false, 15, null);
        // The lookups run findPreference on first access, so the getters are only usable after
        // addPreferencesFromResource.
        drawerCategory = StreamUtils2.lazy(new DrawerCategoryLookup());
        drawerBlurSwitch = StreamUtils2.lazy(new DrawerBlurSwitchLookup());
        drawerBlurStrength = StreamUtils2.lazy(new DrawerBlurStrengthLookup());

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
    public void HRRlQ9KfQEmgT2ByndZPxmFY0h() {
        BD6h4gv8fUChZBQ2CLpwGQAxR6ca = true;

        isDrawerLocked = PagesLayoutUtils.isLocked(PyBkhsD2JNDcNWdt2RzC6Xd9d());
        getDrawerBlurSwitch().mW3yzKifpaFYnhVOwmzxp3XP(!isDrawerLocked);
    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.interface_drawer_prefs);

        var showSearchSuggestions = (ListPreference) Objects.requireNonNull(findPreference("app_search_prediction_divider"));
        var showSearchSuggestionsThreshold = (SwitchPreference) Objects.requireNonNull(findPreference("pref_show_predictions"));

        // Toggling predictions updates the linked divider list through this listener.
        showSearchSuggestionsThreshold.dXmDrfVHqQ = new LinkedPreferenceListener(this, showSearchSuggestions);
        showSearchSuggestionsThreshold.BD6h4gv8fUChZBQ2CLpwGQAxR6ca(showSearchSuggestionsThreshold.INMQCM7666cBZfxtNrkB3AE50GzI);

        // The stored drawer blur strength is seeded into the slider, with a default of 50.
        getDrawerBlurStrength().BD6h4gv8fUChZBQ2CLpwGQAxR6ca(App.Companion.getStorage().prefs.getInt("pages_drawer_blur_strength", 50), true);

        getDrawerBlurSwitch().mW3yzKifpaFYnhVOwmzxp3XP(!isDrawerLocked);
        // The integer tag passed to DrawerPreferenceListener distinguishes which preference it
        // serves. Here 0 is blur, 1 is folders and 2 is tabs.
        getDrawerBlurSwitch().dXmDrfVHqQ = new DrawerPreferenceListener(this, 0);
        // The strength slider is shown only while the blur switch passes both checks on it.
        // Otherwise it is removed from the category.
        if (getDrawerBlurSwitch().rZzdw08KYdv3mD() && getDrawerBlurSwitch().INMQCM7666cBZfxtNrkB3AE50GzI) {
            getDrawerCategory().BD6h4gv8fUChZBQ2CLpwGQAxR6ca(getDrawerBlurStrength());
        } else {
            getDrawerCategory().Ma7Tt45RaUvbPgioK(getDrawerBlurStrength());
        }

        // When pages are not enabled, the blur switch is forced off after the slider decision
        // above.
        if (!PagesLayoutUtils.isPagesEnabled(PyBkhsD2JNDcNWdt2RzC6Xd9d())) {
            getDrawerBlurSwitch().BD6h4gv8fUChZBQ2CLpwGQAxR6ca(false);
        }

        Objects.requireNonNull(findPreference("pages_drawer_folders")).P1akkR6dhUeqwfw66QX7uen = new DrawerPreferenceListener(this, 1);
        Objects.requireNonNull(findPreference("pages_drawer_tabs")).P1akkR6dhUeqwfw66QX7uen = new DrawerPreferenceListener(this, 2);

        // The comparison in the last argument always evaluates to true. parseInt throws if
        // idString is not numeric.
        for (String elem : drawerPreferenceKeys) {
            Preference preference = findPreference(elem);
            PreferenceHost host = getPreferenceHost();
            int preferenceId = ActionBarUtils.getPreferenceId();
            Objects.requireNonNull(IdsHolder.INSTANCE);
            Integer.parseInt(IdsHolder.idString);
            ActionBarUtils.applyToPreference(host, preference, preferenceId == preferenceId);
        }
    }

    private final class DrawerCategoryLookup extends FunctionBase implements Function0 {

        DrawerCategoryLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The lookup throws if the XML has no preference with the key "drawer".
            Preference preference = InterfaceDrawerFragment.this.findPreference("drawer");
            Intrinsics.checkNotNull(preference);
            return (PreferenceCategory) preference;
        }
    }

    private final class DrawerBlurSwitchLookup extends FunctionBase implements Function0 {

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

    private final class DrawerBlurStrengthLookup extends FunctionBase implements Function0 {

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
