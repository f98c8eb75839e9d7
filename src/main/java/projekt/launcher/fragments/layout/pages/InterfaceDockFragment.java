package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.ActionBarUtils;
import com.android.launcher3.DockSettingsListener;
import com.android.launcher3.FunctionBase;
import com.android.launcher3.Function0;
import com.android.launcher3.IdsHolder;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LazyPreference;
import com.android.launcher3.LinkedPreferenceListener;
import com.android.launcher3.PagesLayoutUtils;
import com.android.launcher3.PreferenceHost;
import com.android.launcher3.SettingsActionHandler;
import com.android.launcher3.StreamUtils2;

import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Settings page for the dock. Each preference's enabled state depends on whether the user is
 * premium, on the page's lock state and on action-bar restriction.
 */
public final class InterfaceDockFragment extends PaddedListFragment {

    public boolean isPagesDisabled;
    public boolean isDockLocked;
    public final LazyPreference dockCategory;
    public final LazyPreference dockBlurSwitch;
    public final LazyPreference dockBlurStrength;
    /**
     * Keys that the for loop in onCreatePreferences passes to ActionBarUtils.applyToPreference.
     * Every key listed here must exist in the dock XML.
     */
    public static final String[] dockPreferenceKeys = {
            "pages_two_row_dock"
    };


    public InterfaceDockFragment() {
        super(false, false, false, false, 15, null);
        // The lookups run findPreference on first access. The getters must not be used before
        // addPreferencesFromResource has inflated the screen, or the lookup fails its null check.
        dockCategory = StreamUtils2.lazy(new DockCategoryLookup());
        dockBlurSwitch = StreamUtils2.lazy(new DockBlurSwitchLookup());
        dockBlurStrength = StreamUtils2.lazy(new DockBlurStrengthLookup());
    }

    public final PreferenceCategory getDockCategory() {
        return (PreferenceCategory) this.dockCategory.getValue();
    }

    public final SwitchPreference getDockBlurSwitch() {
        return (SwitchPreference) this.dockBlurSwitch.getValue();
    }

    public final SeekBarPreference getDockBlurStrength() {
        return (SeekBarPreference) this.dockBlurStrength.getValue();
    }

    @Override
    public void HRRlQ9KfQEmgT2ByndZPxmFY0h() {
        BD6h4gv8fUChZBQ2CLpwGQAxR6ca = true;

        isPagesDisabled = !App.Companion.getStorage().isPremium();
        isDockLocked = PagesLayoutUtils.isLocked(PyBkhsD2JNDcNWdt2RzC6Xd9d());
        getDockBlurSwitch().mW3yzKifpaFYnhVOwmzxp3XP(!isPagesDisabled && !isDockLocked && !ActionBarUtils.isRestricted());
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.interface_dock_prefs);

        Preference dockStyleIndicator = findPreference("pages_style_indicator");
        Objects.requireNonNull(dockStyleIndicator);
        Preference dockAnimationIndicator = findPreference("pages_indicator_animation");
        Objects.requireNonNull(dockAnimationIndicator);
        Preference dockShowIndicator = findPreference("pages_show_drawer_indicator");
        Objects.requireNonNull(dockShowIndicator);

        SwitchPreference switchShowIndicator = ((SwitchPreference) dockShowIndicator);
        switchShowIndicator.dXmDrfVHqQ = new LinkedPreferenceListener(dockStyleIndicator, dockAnimationIndicator);

        // The style and animation indicators start with the show-indicator switch's current value.
        // After that, the linked listener keeps them in sync.
        dockStyleIndicator.f6jddRugmvYuwf0OjXNHoE(switchShowIndicator.INMQCM7666cBZfxtNrkB3AE50GzI);
        dockAnimationIndicator.f6jddRugmvYuwf0OjXNHoE(switchShowIndicator.INMQCM7666cBZfxtNrkB3AE50GzI);


        // The stored blur strength is seeded into the slider, with a default of 50 when nothing is
        // saved.
        getDockBlurStrength().BD6h4gv8fUChZBQ2CLpwGQAxR6ca(App.Companion.getStorage().prefs.getInt("pages_dock_blur_strength", 50), true);

        // This ignores isPagesDisabled. The fuller rule is applied again below, after
        // isPagesDisabled has been used, and that later call is the one that sticks.
        getDockBlurSwitch().mW3yzKifpaFYnhVOwmzxp3XP(!isDockLocked && !ActionBarUtils.isRestricted());
        getDockBlurSwitch().dXmDrfVHqQ = new SettingsActionHandler(this);

        // The strength slider is kept in the category only while the blur switch passes both
        // checks on it. Otherwise it is removed from the category.
        if (getDockBlurSwitch().rZzdw08KYdv3mD() && getDockBlurSwitch().INMQCM7666cBZfxtNrkB3AE50GzI) {
            getDockCategory().BD6h4gv8fUChZBQ2CLpwGQAxR6ca(getDockBlurStrength());
        } else {
            getDockCategory().Ma7Tt45RaUvbPgioK(getDockBlurStrength());
        }

        // When pages are not enabled, the blur switch is forced off. This happens after the slider
        // decision above, so it does not remove the slider.
        if (!PagesLayoutUtils.isPagesEnabled(PyBkhsD2JNDcNWdt2RzC6Xd9d())) {
            getDockBlurSwitch().BD6h4gv8fUChZBQ2CLpwGQAxR6ca(false);
        }

        var dockHeight = (SeekBarPreference) Objects.requireNonNull(findPreference("dock_height"));
        // The stored dock height is loaded into the slider before the listeners are attached.
        dockHeight.BD6h4gv8fUChZBQ2CLpwGQAxR6ca(App.Companion.getStorage().getDockHeight(), true);
        var dockShadow = (SwitchPreference) Objects.requireNonNull(findPreference("pages_enable_dock_shadow"));
        var dockTwoRows = Objects.requireNonNull(findPreference("pages_two_row_dock"));
        var dockShowAppDrawerIcon = Objects.requireNonNull(findPreference("pages_show_app_drawer_icon"));
        var dockStyle = Objects.requireNonNull(findPreference("pages_style_dock"));

        ((SwitchPreference) Objects.requireNonNull(findPreference("pages_enable_dock"))).dXmDrfVHqQ =
                new DockSettingsListener(
                        dockShadow,
                        dockTwoRows,
                        dockShowAppDrawerIcon,
                        dockStyle,
                        this,
                        dockHeight

                );

        // Without premium, every dependent dock option is disabled, whatever their own settings
        // are.
        dockShadow.mW3yzKifpaFYnhVOwmzxp3XP(!isPagesDisabled);
        dockTwoRows.mW3yzKifpaFYnhVOwmzxp3XP(!isPagesDisabled);
        dockShowAppDrawerIcon.mW3yzKifpaFYnhVOwmzxp3XP(!isPagesDisabled);
        dockStyle.mW3yzKifpaFYnhVOwmzxp3XP(!isPagesDisabled);

        // The blur switch may only be enabled when all three conditions hold: premium, the page is
        // not locked and the action bar is not restricted.
        getDockBlurSwitch().mW3yzKifpaFYnhVOwmzxp3XP(!isPagesDisabled && !isDockLocked && !ActionBarUtils.isRestricted());
        getDockBlurStrength().mW3yzKifpaFYnhVOwmzxp3XP(!isPagesDisabled);

        dockHeight.f6jddRugmvYuwf0OjXNHoE(!isPagesDisabled);

        // preferenceId == preferenceId is always true, so the last argument is always true.
        // Integer.parseInt throws NumberFormatException if IdsHolder.idString is not numeric.
        // findPreference can return null here because the result is not checked.
        for (String elem : dockPreferenceKeys) {
            Preference preference = findPreference(elem);
            PreferenceHost host = getPreferenceHost();
            int preferenceId = ActionBarUtils.getPreferenceId();
            Objects.requireNonNull(IdsHolder.INSTANCE);
            Integer.parseInt(IdsHolder.idString);
            ActionBarUtils.applyToPreference(host, preference, preferenceId == preferenceId);
        }
    }

    private final class DockCategoryLookup extends FunctionBase implements Function0 {

        DockCategoryLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The lookup throws through checkNotNull if the XML has no preference with the key
            // "dock".
            Preference preference = InterfaceDockFragment.this.findPreference("dock");
            Intrinsics.checkNotNull(preference);
            return (PreferenceCategory) preference;
        }
    }

    private final class DockBlurSwitchLookup extends FunctionBase implements Function0 {

        DockBlurSwitchLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            Preference preference = InterfaceDockFragment.this.findPreference("pages_enable_dock_blur");
            Intrinsics.checkNotNull(preference);
            return (SwitchPreference) preference;
        }
    }

    private final class DockBlurStrengthLookup extends FunctionBase implements Function0 {

        DockBlurStrengthLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            Preference preference = InterfaceDockFragment.this.findPreference("pages_dock_blur_strength");
            Intrinsics.checkNotNull(preference);
            return (SeekBarPreference) preference;
        }
    }

}
