/*
 * Builds the debugging settings screen from an XML resource and attaches a click listener to each
 * of its four preferences, three of which share one listener class told apart by an index. Both
 * public methods end by scheduling a launcher restart: resetDatabase does so after clearing the
 * launcher tables under a lock, and onPreferencesReset does so straight away.
 */
package projekt.launcher.fragments.advanced;

import android.os.Bundle;

import androidx.preference.Preference;

import com.android.launcher3.DebuggingPreferenceClickListener;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ScrollStyle;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.LauncherDatabase;
import com.android.launcher3.ItemInfoHolder;

import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;

public final class DebuggingFragment extends PaddedListFragment {

  public DebuggingFragment() {
    super(false, false, false, false, 15, null);
  }

  @Override public void onCreatePreferences(Bundle icicle, String str) {
    addPreferencesFromResource(R.xml.debugging_preferences);

    // Intrinsics.checkNotNull throws a NullPointerException if the key is missing from the XML, so
    // each key looked up here must match the resource.
    Preference restartLauncher = findPreference("restart_launcher");
    Intrinsics.checkNotNull(restartLauncher);
    restartLauncher.setOnPreferenceClickListener(ScrollStyle.KIND_0);

    Preference resetConfiguration = findPreference("reset_configuration");
    Intrinsics.checkNotNull(resetConfiguration);
    resetConfiguration.setOnPreferenceClickListener(new DebuggingPreferenceClickListener(
        this,0));

    Preference resetIconCache = findPreference("reset_icon_cache");
    Intrinsics.checkNotNull(resetIconCache);
    resetIconCache.setOnPreferenceClickListener(
        new DebuggingPreferenceClickListener(this,1));

    Preference resetHomescreen = findPreference("reset_homescreen");
    Intrinsics.checkNotNull(resetHomescreen);
    resetHomescreen.setOnPreferenceClickListener(
        new DebuggingPreferenceClickListener(this,2));
  }

  public final void resetDatabase() {
    LauncherAppState appState = LauncherAppState.getInstance();
    // With no app state instance, nothing is reset and no restart is scheduled.
    if (appState != null) {
      ItemInfoHolder model = appState.iconCache;
      // Holding the iconCache object's monitor keeps the table reset from interleaving with other
      // code that locks the same object, and the restart is scheduled only after the lock is
      // released.
      synchronized (model) {
        LauncherDatabase.Helper helper =
            model.db.helper;
        helper.resetTables(helper.getWritableDatabase());
      }

      LauncherUtils.scheduleRestart(requireContext());
    }
  }

  public static final int INITIAL_STATE = 0x0;

  /**
   * Runs once every preference has been cleared: the launcher is restarted so that it starts
   * again from the default settings.
   */
  public final void onPreferencesReset() {
    LauncherUtils.scheduleRestart(requireContext());
  }
}
