/*
 * Saves the apps picked on this app-list screen under the "locked_apps" preference and reads them
 * back. Writes through onAppsChosen or setApps store flattened component names, while
 * loadSelection and getAllowedPackages return only package names from that same key.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;

import androidx.annotation.NonNull;

import com.android.launcher3.AppListHolder;

import kotlin.collections.CollectionsKt;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import projekt.launcher.App;

public final class BiometricsFragment extends AppListHolder {

    @Override
    public void onAppsChosen(@NonNull List<? extends LauncherActivityInfo> selectedApps) {
        final var prefs = App.Companion.getStorage();

        // Each choice becomes a flattened component name, and the set built below merges
        // duplicates.
        final Collection<String> apps = selectedApps.stream()
                .map(info -> info.getComponentName().flattenToString())
                .collect(Collectors.toList());
        final SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putStringSet("locked_apps", CollectionsKt.toSet(apps));
        // commit writes synchronously, so the set is stored before the back navigation leaves the
        // screen.
        editor.commit();
        requireActivity().onBackPressed();
    }

    @NonNull
    @Override
    public List<String> loadSelection() {
        // Reading back keeps only package names, so two saved activities of one package list it
        // twice, and an unset key gives an empty list.
        return App.Companion.getStorage().prefs
                .getStringSet("locked_apps", new LinkedHashSet<>()).stream()
                .map(ComponentName::unflattenFromString)
                .map(ComponentName::getPackageName)
                .collect(Collectors.toList());
    }

    @Override
    public void setApps(@NonNull List<? extends LauncherActivityInfo> apps) {
        onAppsChosen(apps);
    }

    @Override
    public List<String> getAllowedPackages() {
        return loadSelection();
    }
}
