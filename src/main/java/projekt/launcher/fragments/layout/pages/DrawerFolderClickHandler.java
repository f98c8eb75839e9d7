/*
 * Opens the app selection screen for a clicked drawer folder. It collects the target components of
 * the folder's shortcuts and records the folder's index on the owning tab fragment. It then
 * navigates to the selection screen, passing those components as a parcelable array under
 * "selected_items". The handler is invoked with the clicked item holder and an integer position;
 * the position is unboxed but plays no part in the result.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.android.launcher3.FolderInfo;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.ItemHolder;
import com.android.launcher3.ItemList;
import com.android.launcher3.ShortcutInfo;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

// Opens the app selection screen for a clicked drawer folder, preselecting its apps.
public final class DrawerFolderClickHandler extends Lambda implements Function2 {

	public final DrawerTabFragment fragment;

	/**
	 * Passing 2 to the Kotlin Lambda constructor declares this function's arity, which matches the
	 * two arguments of invoke.
	 */
	public DrawerFolderClickHandler(DrawerTabFragment fragment) {
		super(2);
		this.fragment = fragment;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		ItemHolder onClick = (ItemHolder) obj;
		((Number) obj2).intValue();
		Intrinsics.checkNotNullParameter(onClick, "$this$onClick");
		DrawerTabFragment fragment = this.fragment;
		// The holder's item must be a DrawerFolderInfo, or the cast throws ClassCastException
		// before any state changes.
		FolderInfo drawerFolderInfo = (DrawerFolderInfo) onClick.getItem();
		int i = DrawerTabFragment.DEFAULT_TAB_INDEX;
		Objects.requireNonNull(fragment);
		ArrayList componentNames = new ArrayList();
		Iterator<ShortcutInfo> it = drawerFolderInfo.contents.iterator();
		while (it.hasNext()) {
			ComponentName targetComponent = it.next().getTargetComponent();
			// Shortcuts with no target component are dropped, so the array can be shorter than the
			// folder contents; an empty folder sends an empty array.
			if (targetComponent == null) {
			} else {
				componentNames.add(targetComponent);
			}
		}
		// indexOf gives -1 if the folder is not in the fragment's list. The position is stored
		// before navigating away.
		fragment.selectedPosition = ((ItemList) fragment.getItems()).indexOf(drawerFolderInfo);
		Object[] array = componentNames.toArray(new ComponentName[componentNames.size()]);
		Intrinsics.checkNotNullExpressionValue(array, "selectedApps.toArray(arr)");
		ComponentName[] componentNames2 = (ComponentName[]) array;
		HashMap hashMap = new HashMap();
		hashMap.put("selected_items", componentNames2);
		Intrinsics.checkParameterIsNotNull(fragment, "$this$findNavController");
		NavController navController = NavHostFragment.findNavController(fragment);
		Intrinsics.checkExpressionValueIsNotNull(navController, "NavHostFragment.findNavController(this)");
		Bundle bundle = new Bundle();
		if (hashMap.containsKey("selected_items")) {
			bundle.putParcelableArray("selected_items", (ComponentName[]) hashMap.get("selected_items"));
		}
		navController.navigate(R.id.action_drawerTabFragment_to_drawerTabSelectFragment, bundle);
		return Unit.INSTANCE;
	}
}
