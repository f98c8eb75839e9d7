/*
 * Counts app launches per component and user in a private preferences file, and turns those counts
 * into the drawer's predicted apps. logAppLaunch feeds PredictionSource, which bumps the count and
 * asks every registered listener to refresh its row. The same refresh runs when
 * pref_show_predictions changes in the app storage the source listens to. getPredictions sorts all
 * stored counts, highest first, and keeps at most MAX_PREDICTIONS entries that still resolve to a
 * component and a user.
 */
package com.google.android.apps.nexuslauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserHandle;
import android.os.UserManager;

import com.android.launcher3.ComponentKey;
import com.android.launcher3.PredictedItem;
import com.android.launcher3.UserEventDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import projekt.launcher.App;

/**
 * The launcher's event log that also counts the app launches; its predictor names the apps
 * launched most for the drawer's predictions row.
 */
public class CustomAppPredictor extends UserEventDispatcher {

    /** The predicted apps: the launched ones, most launches first. */
    public static class PredictionSource implements SharedPreferences.OnSharedPreferenceChangeListener {

        /** Told when the predictions changed. */
        public interface PredictionListener {
            void refreshRow();
        }

        /** How many apps it predicts at most. */
        public static final int MAX_PREDICTIONS = 10;

        /**
         * Copy-on-write, so a listener may add or remove listeners while a loop below is notifying
         * them without a concurrent modification error.
         */
        public final List<PredictionListener> listeners = new CopyOnWriteArrayList<>();
        private final Context context;
        private final SharedPreferences counts;

        PredictionSource(Context context) {
            this.context = context;
            counts = context.getSharedPreferences("app_launch_counts", Context.MODE_PRIVATE);
            // The source listens on the app storage, not on the counts file, so only settings
            // changes reach onSharedPreferenceChanged.
            App.getStorage().registerListener(this);
        }

        /** Predictions switched on or off: the listeners refresh their rows. */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            if ("pref_show_predictions".equals(key)) {
                for (PredictionListener listener : listeners) {
                    listener.refreshRow();
                }
            }
        }

        /** Whether the drawer shows predictions (pref_show_predictions). */
        public boolean isEnabled() {
            return App.getStorage().isPredictionsShown();
        }

        /** Counts a launch of the app and tells the listeners. */
        public void onAppLaunched(ComponentName component, UserHandle user) {
            // The key joins the flattened component and the user's serial number with '#'; for
            // example, component pkg/.Main and serial 0 give pkg/.Main#0. Unlike handles, serial
            // numbers stay the same across restarts, so a count stays tied to its user.
            String key = component.flattenToString() + "#"
                    + context.getSystemService(UserManager.class).getSerialNumberForUser(user);
            // commit writes synchronously before the listeners are told, so a row refreshed right
            // after sees the new count.
            counts.edit().putInt(key, counts.getInt(key, 0) + 1).commit();
            for (PredictionListener listener : listeners) {
                listener.refreshRow();
            }
        }

        /** The launched apps, most launches first. */
        public List<PredictedItem> getPredictions() {
            List<Map.Entry<String, ?>> entries = new ArrayList<>(counts.getAll().entrySet());
            // Highest count first; the sort is stable, so ties keep the unspecified order of the
            // map returned by getAll. Every value is read as an Integer, which is the only type
            // written by onAppLaunched.
            entries.sort((a, b) -> Integer.compare((Integer) b.getValue(), (Integer) a.getValue()));
            List<PredictedItem> items = new ArrayList<>();
            for (Map.Entry<String, ?> entry : entries) {
                // parts[0] is the flattened component and parts[1] the user's serial number.
                String[] parts = entry.getKey().split("#");
                ComponentName component = ComponentName.unflattenFromString(parts[0]);
                UserHandle user = context.getSystemService(UserManager.class)
                        .getUserForSerialNumber(Long.parseLong(parts[1]));
                // Entries whose component string cannot be parsed, or whose user no longer exists,
                // are skipped. Once ten items are kept, the rest of the loop adds nothing; for
                // example, counts a=5, b=3, c=7 give [c, a, b].
                if (component != null && user != null && items.size() < MAX_PREDICTIONS) {
                    items.add(new PredictedItem(new ComponentKey(component, user)));
                }
            }
            return items;
        }
    }

    public final PredictionSource predictor;

    public CustomAppPredictor(Context context) {
        // The source is given the application context, so it does not keep the activity that
        // created this predictor.
        predictor = new PredictionSource(context.getApplicationContext());
    }

    /** An app was started from the launcher. */
    public void logAppLaunch(ComponentName component, UserHandle user) {
        predictor.onAppLaunched(component, user);
    }
}
