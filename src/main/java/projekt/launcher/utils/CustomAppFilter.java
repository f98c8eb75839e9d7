/*
 * Keeps two sets of flattened component names in the default shared preferences, one under
 * "all_apps_hide" and one under "all_dashboards_hide", and uses them to decide which components
 * the launcher shows. shouldShow rejects a component found in either set, and also rejects the
 * launcher's own activity. Each setter copies the stored set, adds or removes the name, commits
 * the copy, and then calls reloadApps. reloadApps queues a package update for every user profile
 * and restarts the loader, so the filter is checked again. Callers must pass names in the form
 * that ComponentName.flattenToString produces, or the lookups will miss.
 */
package projekt.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.os.UserHandle;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.AppFilter;
import com.android.launcher3.LauncherModel;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.PackageUpdatedTask;
import com.android.launcher3.compat.UserManagerCompat;

import java.util.LinkedHashSet;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;

public final class CustomAppFilter extends AppFilter {

    /**
     * Built from the given context and the ProjektLauncher class, so the launcher's own activity
     * never appears in its list.
     */
    public final ComponentName launcherComponent;

    public CustomAppFilter(Context context) {
        Intrinsics.checkNotNull(context);
        launcherComponent = new ComponentName(context, ProjektLauncher.class);
    }

    /**
     * Adding a name already in the set, or removing one that is absent, leaves the set unchanged,
     * but it is still committed and the apps are still reloaded.
     */
    public static final void setDashboardHidden(Context context, String component, boolean hide) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(component, "component");
        Set<String> hidden = new LinkedHashSet<>(HiddenComponents.getHiddenDashboards());
        if (hide) {
            // The set from SharedPreferences must not be changed in place, so a copy is changed
            // and written back.
            hidden.add(component);
        } else {
            hidden.remove(component);
        }
        // The copy replaces the stored set, and commit() writes it before returning; its boolean
        // result is not checked.
        App.getDefaultPrefs().edit().putStringSet("all_dashboards_hide", hidden).commit();
        HiddenComponents.reloadApps(context);
    }

    @Override
    public boolean shouldShow(ComponentName componentName) {
        Intrinsics.checkNotNullParameter(componentName, "componentName");
        // Example: ComponentName("a.b", "a.b.Main") flattens to "a.b/a.b.Main". It stays hidden if
        // that text is in either stored set, or if the component equals launcherComponent.
        return !HiddenComponents.isAppHidden(componentName) &&
               !HiddenComponents.getHiddenDashboards().contains(componentName.flattenToString()) &&
                !Intrinsics.areEqual(componentName, launcherComponent);
    }

    public static final class HiddenComponents {

        /**
         * Returns the stored set itself rather than a copy, so callers that change it must copy it
         * first, as the setters do.
         */
        public static final Set<String> getHiddenApps() {
            // With no stored value the default is a fresh empty set.
            Set<String> stringSet = App.getDefaultPrefs().getStringSet("all_apps_hide", new LinkedHashSet());
            Intrinsics.checkNotNull(stringSet);
            return stringSet;
        }

        /**
         * Has the same contract as getHiddenApps but reads the dashboard key; setDashboardHidden
         * and shouldShow both rely on it.
         */
        public static final Set<String> getHiddenDashboards() {
            Set<String> stringSet = App.getDefaultPrefs().getStringSet("all_dashboards_hide", new LinkedHashSet());
            Intrinsics.checkNotNull(stringSet);
            return stringSet;
        }

        public static final void setAppHidden(Context context, String comp, boolean hide) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(comp, "comp");
            // The stored set is changed on a copy and saved, since the set that preferences hand
            // out must not be changed (and the default one is never stored).
            Set<String> hidden = new LinkedHashSet<>(getHiddenApps());
            try {
                if (hide) {
                    hidden.add(comp);
                } else {
                    hidden.remove(comp);
                }
            } catch (UnsupportedOperationException ignored) {
            }
            App.getDefaultPrefs().edit().putStringSet("all_apps_hide", hidden).commit();
            reloadApps(context);
        }

        /**
         * Only the hidden-apps set is checked here; shouldShow checks the dashboard set
         * separately.
         */
        public static final boolean isAppHidden(ComponentName cn) {
            Intrinsics.checkNotNullParameter(cn, "cn");
            return getHiddenApps().contains(cn.flattenToString());
        }

        /**
         * Every profile from UserManagerCompat gets its own task, so hidden state is applied to
         * work-profile apps as well as to the main user's.
         */
        public static final void reloadApps(Context context) {
            LauncherModel model = LauncherAppState.getInstance(context).model;
            UserManagerCompat userManagerCompat = UserManagerCompat.getInstance(context);
            for (UserHandle user : userManagerCompat.getUserProfiles()) {
                model.enqueueModelUpdateTask(new PackageUpdatedTask(8, user));
            }
            // The tasks change the model only; the drawer is bound again after them.
            model.startLoader(-1);
        }
    }
}
