/*
 * Builds the dock settings screen from interface_dock_prefs and keeps each dock option's enabled
 * state in step with three things: whether pages are on, whether the layout is locked, and whether
 * a tablet profile is active. onCreatePreferences loads the XML and wires the change listeners. It
 * also seeds the blur strength and dock height from storage and decides whether the blur strength
 * slider sits in the dock category. onResume then recomputes the flags and re-enables the blur
 * switch. The three Lazy fields resolve their preferences on first access, so they may only be
 * read after the XML has been added.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DockSettingsListener;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import com.android.launcher3.IdsHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import com.android.launcher3.CallbackDispatcher;
import com.android.launcher3.PagesLayoutUtils;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.SettingsActionHandler;
import kotlin.LazyKt;

import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.SeekBarPreference;

public final class InterfaceDockFragment extends PaddedListFragment {

    /**
     * Set from LauncherUtils.enabled in onResume; during the first onCreatePreferences it still
     * holds false, because onResume comes later in the fragment lifecycle.
     */
    public boolean isPagesDisabled;
    /**
     * Read from PagesLayoutUtils.isLocked in onResume; like the pages flag, it is still false
     * during the first onCreatePreferences.
     */
    public boolean isDockLocked;
    /**
     * Each Lazy runs its lookup class once, on the first getValue, and then returns the same
     * preference every time.
     */
    public final Lazy dockCategory;
    public final Lazy dockBlurSwitch;
    public final Lazy dockBlurStrength;
    /**
     * Keys gated by the state-value check at the end of onCreatePreferences; there is one here.
     */
    public static final String[] dockPreferenceKeys = {
            "pages_two_row_dock"
    };


    public InterfaceDockFragment() {
        super(false, false, false, false, 15, null);
        dockCategory = LazyKt.lazy(new DockCategoryLookup());
        dockBlurSwitch = LazyKt.lazy(new DockBlurSwitchLookup());
        dockBlurStrength = LazyKt.lazy(new DockBlurStrengthLookup());
    }

    /**
     * The lookup throws NullPointerException if this runs before addPreferencesFromResource, since
     * the key cannot be found yet.
     */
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
    public void onResume() {
        super.onResume();

        isPagesDisabled = !LauncherUtils.enabled;
        isDockLocked = PagesLayoutUtils.isLocked(requireContext());
        // The switch is usable only if pages are on, the layout is unlocked and no tablet profile
        // is active; e.g. pages on, unlocked, phone gives true && true && true, so it is enabled,
        // while a lock alone disables it.
        getDockBlurSwitch().setEnabled(!isPagesDisabled && !isDockLocked && !LauncherUtils.isTabletProfile());
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must come first, because every findPreference below, the Lazy lookups included, needs
        // this hierarchy in place.
        addPreferencesFromResource(R.xml.interface_dock_prefs);

        Preference dockStyleIndicator = findPreference("pages_style_indicator");
        // Fails at once with NullPointerException if the XML lacks the key.
        Objects.requireNonNull(dockStyleIndicator);
        Preference dockAnimationIndicator = findPreference("pages_indicator_animation");
        Objects.requireNonNull(dockAnimationIndicator);
        Preference dockShowIndicator = findPreference("pages_show_drawer_indicator");
        Objects.requireNonNull(dockShowIndicator);

        SwitchPreference switchShowIndicator = ((SwitchPreference) dockShowIndicator);
        // The dispatcher is handed the two indicator preferences that depend on this switch.
        switchShowIndicator.setOnPreferenceChangeListener(new CallbackDispatcher(dockStyleIndicator, dockAnimationIndicator));

        // A change listener fires only when the value changes, so the starting enabled state of
        // both dependents is copied from the switch here; an unchecked switch disables both.
        dockStyleIndicator.setEnabled(switchShowIndicator.isChecked());
        dockAnimationIndicator.setEnabled(switchShowIndicator.isChecked());


        // Seeds the slider from the stored value under its own key, falling back to 50 when
        // nothing is stored.
        getDockBlurStrength().setValue(App.Companion.getStorage().prefs.getInt("pages_dock_blur_strength", 50));

        // isDockLocked here is the value from the last onResume, or false on first creation.
        getDockBlurSwitch().setEnabled(!isDockLocked && !LauncherUtils.isTabletProfile());
        getDockBlurSwitch().setOnPreferenceChangeListener(new SettingsActionHandler(this));

        // The strength slider is shown only while the blur switch is both enabled and checked;
        // e.g. an unlocked phone with blur on adds it, and a locked layout removes it. This uses
        // the enabled state set just above, before it is recomputed further down.
        if (getDockBlurSwitch().isEnabled() && getDockBlurSwitch().isChecked()) {
            getDockCategory().addPreference(getDockBlurStrength());
        } else {
            getDockCategory().removePreference(getDockBlurStrength());
        }

        // Runs after the slider was placed, so it does not change that choice; setChecked also
        // does not call the change listener.
        if (!PagesLayoutUtils.isPagesEnabled(requireContext())) {
            getDockBlurSwitch().setChecked(false);
        }

        // Seeded from the app storage's dock height.
        var dockHeight = (SeekBarPreference) Objects.requireNonNull(findPreference("dock_height"));
        dockHeight.setValue(App.Companion.getStorage().getDockHeight());
        var dockShadow = (SwitchPreference) Objects.requireNonNull(findPreference("pages_enable_dock_shadow"));
        var dockTwoRows = (Preference) Objects.requireNonNull(findPreference("pages_two_row_dock"));
        var dockShowAppDrawerIcon = (Preference) Objects.requireNonNull(findPreference("pages_show_app_drawer_icon"));
        var dockStyle = (Preference) Objects.requireNonNull(findPreference("pages_style_dock"));

        ((SwitchPreference) Objects.requireNonNull(findPreference("pages_enable_dock"))).setOnPreferenceChangeListener(
                new DockSettingsListener(
                        dockShadow,
                        dockTwoRows,
                        dockShowAppDrawerIcon,
                        dockStyle,
                        this,
                        dockHeight

                ));

        // The dock-enable listener above receives these four preferences, the fragment and the
        // height slider; these lines set their starting enabled state from the pages flag alone.
        dockShadow.setEnabled(!isPagesDisabled);
        dockTwoRows.setEnabled(!isPagesDisabled);
        dockShowAppDrawerIcon.setEnabled(!isPagesDisabled);
        dockStyle.setEnabled(!isPagesDisabled);

        // Replaces the value set earlier with the full rule that onResume also uses; the slider's
        // placement was already decided from the earlier value.
        getDockBlurSwitch().setEnabled(!isPagesDisabled && !isDockLocked && !LauncherUtils.isTabletProfile());
        // The slider is gated on pages only, not on the lock or the tablet profile.
        getDockBlurStrength().setEnabled(!isPagesDisabled);

        dockHeight.setEnabled(!isPagesDisabled);

        // Integer.parseInt throws NumberFormatException if IdsHolder.idString is not numeric.
        // findPreference can return null here because the result is not checked.
        for (String elem : dockPreferenceKeys) {
            Preference preference = findPreference(elem);
            var host = requireActivity();
            // Each key is enabled only when the launcher state value equals idString read as an
            // integer; e.g. a state of 3 with idString "3" enables it, and any other pair disables
            // it. The outcome is the same for every key.
            int preferenceId = LauncherUtils.getStateValue();
            Objects.requireNonNull(IdsHolder.INSTANCE);
            Integer.parseInt(IdsHolder.idString);
            LauncherUtils.setPreferenceEnabled(host, preference, preferenceId == Integer.parseInt(IdsHolder.idString));
        }
    }

    /**
     * Lazy initializer for the dock category; checkNotNull makes a missing "dock" entry fail on
     * first access instead of handing back null.
     */
    private final class DockCategoryLookup extends Lambda implements Function0 {

        DockCategoryLookup() {
            super(0);
        }

        @Override
        public Object invoke() {
            Preference preference = InterfaceDockFragment.this.findPreference("dock");
            Intrinsics.checkNotNull(preference);
            return (PreferenceCategory) preference;
        }
    }

    /**
     * Resolves the blur switch once; it throws on first access if the key is absent.
     */
    private final class DockBlurSwitchLookup extends Lambda implements Function0 {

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

    /**
     * Resolves the blur strength slider once; it throws on first access if the key is absent.
     */
    private final class DockBlurStrengthLookup extends Lambda implements Function0 {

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
