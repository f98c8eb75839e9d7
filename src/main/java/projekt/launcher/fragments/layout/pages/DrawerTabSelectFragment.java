/*
 * Lets the user pick apps for a drawer tab and returns their component names to the parent
 * fragment manager as a bundle under "selected_items", then leaves with a back press. The
 * preselected and allowed components both come from the tab-selection navigation arguments, and
 * setApps takes the same path as a user selection.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;

import androidx.core.os.BundleKt;

import com.android.launcher3.AppListHolder;
import com.android.launcher3.TabSelectFragmentArgs;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DrawerTabSelectFragment extends AppListHolder {

  @Override
  public void onItemsSelected(@NotNull List<? extends LauncherActivityInfo> items) {
    // The capacity comes from the list's size, so filling it never reallocates.
    var componentNames = new ArrayList<ComponentName>(CollectionsKt.collectionSizeOrDefault(items, 10));
    for (var item : items) {
      componentNames.add(item.getComponentName());
    }
    var args = new Pair<>("selected_items", componentNames);

    var result = BundleKt.bundleOf(args);
    // The bundle key and request key are both "selected_items", and the listener on the parent
    // fragment manager must use that same request key.
    getParentFragmentManager().setFragmentResult("selected_items", result);
    // The back press comes after the result is set, so the result is posted before the screen
    // closes.
    requireActivity().onBackPressed();
  }

  @NotNull
  @Override
  public List<ComponentName> getSelectedItems() {
    var names = TabSelectFragmentArgs.fromBundle(requireArguments()).getSelectedItems();
    // Copies the argument array, then turns it into a list.
    return ArraysKt.toList(Arrays.copyOf(names, names.length));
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
