/*
 * Saves the chosen apps as the hidden set for the all-apps list: each component name is flattened
 * to a string and the strings are stored as a set under "all_apps_hide" in shared preferences,
 * then the launcher model reloads its apps. getSelectedItems reverses this by unflattening the
 * stored strings, and getAllowedComponents returns the same list, so the last saved set is what
 * appears preselected.
 */
package projekt.launcher.fragments.layout.pages;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.AppListHolder;
import com.android.launcher3.LauncherAppState;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import projekt.launcher.App;

public final class HiddenAppsFragment extends AppListHolder {

  @SuppressLint("ApplySharedPref")
  @Override
  public void onItemsSelected(@NotNull List<? extends LauncherActivityInfo> items) {
    var flattenedNames = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(items, 10));
    for (var item : items) {
      flattenedNames.add(item.getComponentName().flattenToString());
    }
    // Turning the list into a set drops duplicate component strings.
    var newSet = CollectionsKt.toSet(flattenedNames);

    var storage = App.Companion.getStorage();
    SharedPreferences.Editor editor = storage.prefs.edit();
    editor.putStringSet("all_apps_hide", newSet);
    // commit() returns only after the write finishes, so the new set is saved before the reload
    // and back press below. The lint suppression covers this choice over apply().
    editor.commit();

    var appState = LauncherAppState.getInstance();
    // The app state may be null here. The reload is then skipped, but the screen still closes.
    var model = appState != null ? appState.getModel() : null;
    if (model != null) model.reloadApps(-1);
    requireActivity().onBackPressed();
  }

  @NotNull
  @Override
  public List<ComponentName> getSelectedItems() {
    // If the key was never written, the empty default set gives an empty list.
    var hiddenPackages = App.Companion.getStorage().prefs
      .getStringSet("all_apps_hide", new LinkedHashSet<>());
    var componentNames = new ArrayList<ComponentName>(CollectionsKt.collectionSizeOrDefault(hiddenPackages, 10));
    for (String flattened : hiddenPackages) {
      componentNames.add(ComponentName.unflattenFromString(flattened));
    }
    return componentNames;
  }

  @Override
  public void setApps(@NotNull List<? extends LauncherActivityInfo> apps) {
    onItemsSelected(apps);
  }

  @Override
  public List<ComponentName> getAllowedComponents() {
    return getSelectedItems();
  }
}
