/*
 * Runs the settings screen for two optional integrations, each gated on whether a given package is
 * installed. Preferences are fetched lazily through Lazy fields, each backed by a zero-argument
 * provider that looks up one key and throws if it is missing, so these fields may only be read
 * once onCreatePreferences has loaded the XML. onCreatePreferences attaches the Sesame click
 * listeners. onResume re-checks both packages each time the screen returns and enables, hides or
 * unchecks preferences to match. onActivityCreated may offer a one-time change of the home-down
 * gesture.
 */
package projekt.launcher.fragments.advanced;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import kotlin.jvm.internal.Lambda;
import com.android.launcher3.IntegrationsPreferenceListener;
import com.android.launcher3.DialogClickHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import com.android.launcher3.LauncherUtils;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;

public final class IntegrationsFragment extends PaddedListFragment {

  public IntegrationsFragment() {
    super(false, false, false, false, 15, null);
  }

  @Override public void onResume() {
    super.onResume();
    // Both packages are checked on every resume rather than once, so installing or removing either
    // one while away from the screen shows up when the user comes back.
    final boolean isMinusOneIntegrationAvailable = LauncherUtils.isPackageInstalled(
        requireContext().getPackageManager(), "projekt.hyperion.dock");
    boolean isSesameIntegrationAvailable = LauncherUtils.isPackageInstalled(
        requireContext().getPackageManager(), "ninja.sesame.app.edge");
    // Forcing the switch off when the package is missing also makes isChecked false below, so the
    // theme list ends up disabled.
    if (!isMinusOneIntegrationAvailable) {
      getMinusOneSwitch().setChecked(false);
    }
    // The listener is rebuilt on each resume because it captures the current availability as a 1
    // or 0 flag.
    getMinusOneSwitch().setOnPreferenceChangeListener(new IntegrationsPreferenceListener(
        this,isMinusOneIntegrationAvailable ? 1 : 0));
    // Both conditions are needed: with the package installed but the switch off, the theme list
    // stays disabled.
    getMinusOneThemePreference().setEnabled(
        isMinusOneIntegrationAvailable && getMinusOneSwitch().isChecked());
    getMinusOneSwitch().setSummary(
        isMinusOneIntegrationAvailable ? R.string.msg_minus_one_on_left :
            R.string.msg_minus_one_on_left_disabled);
    // The install entry shows only while Sesame is missing, and the other Sesame preferences are
    // enabled only once it is installed; the long-press switch has no getter, so its delegate is
    // read directly.
    getSesameInstallationPreference().setVisible(!isSesameIntegrationAvailable);
    getSesameConfigurationPreference().setEnabled(isSesameIntegrationAvailable);
    ((SwitchPreference) enableSesameLongpressPreference$delegate.getValue())
        .setEnabled(isSesameIntegrationAvailable);
    getEnableSesameSearchPreference().setEnabled(isSesameIntegrationAvailable);
    getEnableSesameWorkspaceSearchPreference().setEnabled(isSesameIntegrationAvailable);
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // On first run with Sesame installed, offer to bind the home-down gesture to Sesame search
    if (getView() != null && !requireArguments().getBoolean("key_preference_load_start", false) &&
        requireArguments().getBoolean("first_run", false) && LauncherUtils.isPackageInstalled(
        requireContext().getPackageManager(), "ninja.sesame.app.edge")) {
      // An unset preference reads as the default, which is not sesame_search, so the dialog is
      // shown in that case as well.
      String sharedPreference = App.getDefaultPrefs().getString("pref_home_down_action", "");
      Intrinsics.checkNotNull(sharedPreference);
      if (!Intrinsics.areEqual("sesame_search", sharedPreference)) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
        dialogBuilder.setTitle(R.string.sesame_integration_gesture_request);
        dialogBuilder.setMessage(R.string.sesame_integration_gesture_request_summary);
        dialogBuilder.setPositiveButton(R.string.sesame_integration_gesture_request_change,
            DialogClickHandler.SET_SESAME_SEARCH);
        // A null listener on the cancel button leaves the setting unchanged, and the dialog simply
        // dismisses.
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        dialogBuilder.show();
      }
    }
  }

  /**
   * Public wrapper around the private getter, so callers outside the class reach the same cached
   * switch.
   */
  public final SwitchPreference getMinusOneSwitch() {
    return getEnableMinusOnePreference();
  }

  @Override public void onCreatePreferences(Bundle icicle, String str) {
    addPreferencesFromResource(R.xml.integrations_fragment);

    // The indices 2 and 3 follow the 0 and 1 used for the dock switch in onResume, telling the
    // Sesame entries apart within one listener class.
    getSesameInstallationPreference().setOnPreferenceClickListener(
        new IntegrationsPreferenceListener(this,2));

    getSesameConfigurationPreference().setOnPreferenceClickListener(
        new IntegrationsPreferenceListener(this,3));
  }

  /**
   * LazyKt.lazy runs the provider on the first getValue and returns the cached preference
   * afterwards; read before the XML is loaded, findPreference would find nothing and the provider
   * would throw.
   */
  public final Lazy sesameInstallationPreference$delegate = LazyKt.lazy(
      new SesameInstallationProvider());

  public static final int INITIAL_STATE = 0x0;

  /**
   * Each provider extends Lambda with arity 0 so it can serve as the Function0 behind one lazy
   * field.
   */
  final class SesameInstallationProvider extends Lambda implements Function0 {

    SesameInstallationProvider() {
      super(0);
    }

    @Override public Object invoke() {
      final Preference failedPreference = findPreference("pref_sesame_installation");
      Intrinsics.checkNotNull(failedPreference);
      return failedPreference;
    }
  }

  private final Preference getSesameInstallationPreference() {
    return (Preference) sesameInstallationPreference$delegate.getValue();
  }

  public final Lazy sesameConfigurationPreference$delegate = LazyKt.lazy(
      new SesameConfigurationProvider());

  final class SesameConfigurationProvider extends Lambda implements Function0 {

    SesameConfigurationProvider() {
      super(0);
    }

    @Override public Object invoke() {
      final Preference failedPreference = findPreference("pref_sesame_configuration");
      Intrinsics.checkNotNull(failedPreference);
      return failedPreference;
    }
  }

  private final Preference getSesameConfigurationPreference() {
    return (Preference) sesameConfigurationPreference$delegate.getValue();
  }

  public final Lazy minusOneThemePreference$delegate = LazyKt.lazy(
      new MinusOneThemeProvider());

  final class MinusOneThemeProvider extends Lambda implements Function0 {

    MinusOneThemeProvider() {
      super(0);
    }

    @Override public Object invoke() {
      final Preference failedPreference = findPreference("pref_minus_one_theme");
      Intrinsics.checkNotNull(failedPreference);
      // The cast throws ClassCastException if the XML declares this key as another preference
      // type; the switch providers below rely on the same check.
      return (ListPreference) failedPreference;
    }
  }

  public final ListPreference getMinusOneThemePreference() {
    return (ListPreference) minusOneThemePreference$delegate.getValue();
  }

  public final Lazy enableMinusOnePreference$delegate = LazyKt.lazy(
      new MinusOneSwitchProvider());

  final class MinusOneSwitchProvider extends Lambda implements Function0 {

    MinusOneSwitchProvider() {
      super(0);
    }

    @Override public Object invoke() {
      final Preference failedPreference = findPreference("pref_enable_minus_one");
      Intrinsics.checkNotNull(failedPreference);
      return (SwitchPreference) failedPreference;
    }
  }

  private final SwitchPreference getEnableMinusOnePreference() {
    return (SwitchPreference) enableMinusOnePreference$delegate.getValue();
  }

  public final Lazy enableSesameLongpressPreference$delegate = LazyKt.lazy(
      new SesameLongpressProvider());

  final class SesameLongpressProvider extends Lambda implements Function0 {

    SesameLongpressProvider() {
      super(0);
    }

    @Override public Object invoke() {
      final Preference failedPreference = findPreference("pref_enable_sesame_longpress");
      Intrinsics.checkNotNull(failedPreference);
      return (SwitchPreference) failedPreference;
    }
  }

  public final Lazy enableSesameSearchPreference$delegate = LazyKt.lazy(
      new SesameSearchProvider());

  final class SesameSearchProvider extends Lambda implements Function0 {

    SesameSearchProvider() {
      super(0);
    }

    @Override public Object invoke() {
      final Preference failedPreference = findPreference("pref_enable_sesame_search");
      Intrinsics.checkNotNull(failedPreference);
      return (SwitchPreference) failedPreference;
    }
  }

  private final SwitchPreference getEnableSesameSearchPreference() {
    return (SwitchPreference) enableSesameSearchPreference$delegate.getValue();
  }

  public final Lazy enableSesameWorkspaceSearchPreference$delegate = LazyKt.lazy(
      new SesameWorkspaceSearchProvider());

  final class SesameWorkspaceSearchProvider extends Lambda implements Function0 {

    SesameWorkspaceSearchProvider() {
      super(0);
    }

    @Override public Object invoke() {
      final Preference failedPreference = findPreference("pref_enable_sesame_workspace_search");
      Intrinsics.checkNotNull(failedPreference);
      return (SwitchPreference) failedPreference;
    }
  }

  private final SwitchPreference getEnableSesameWorkspaceSearchPreference() {
    return (SwitchPreference) enableSesameWorkspaceSearchPreference$delegate.getValue();
  }
}
