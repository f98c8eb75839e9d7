/*
 * Builds a settings page that lists launchable apps with checkboxes and marks some of them as
 * already selected. onCreateView inflates a layout holding a progress bar and a recycler view,
 * stores both in binding, pads the list for window insets and starts a background coroutine. That
 * coroutine builds or reuses a selectable app source kept in a ViewModel. It preselects entries by
 * the component or package list a subclass supplies, then switches to the main thread to show the
 * list. Every use of binding needs onCreateView to have set it first.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.PaddedListFragment;

/**
 * Subclasses must implement setApps and may override getAllowedComponents or getAllowedPackages to
 * choose what starts selected; the hosting activity must be a SettingsActivity, because
 * settingsActivity casts to it.
 */
public abstract class AppListHolder extends androidx.fragment.app.Fragment {

    public static final int startIndex = 0;
    /**
     * Holds the inflated root as primary, the loading bar as secondary and the recycler view as
     * tertiary; it stays null until onCreateView finds both views, and each read in this code
     * throws an uninitialized-property error while it is null.
     */
    public CommonRecyclerViewBinding binding;
    
    /**
     * Copies the four inset sides onto the recycler view's padding, replacing any earlier padding;
     * calling this before onCreateView has set binding throws.
     */
    public final void applyInsets(Insets insets) {
        CommonRecyclerViewBinding commonRecyclerViewBinding = this.binding;
        if (commonRecyclerViewBinding != null) {
            RecyclerView recyclerView = (RecyclerView) commonRecyclerViewBinding.tertiary;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
            recyclerView.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    public abstract void setApps(List<? extends LauncherActivityInfo> apps);

    /** What a page does with the apps the user chose; the page's setApps hands them on. */
    public void onItemsSelected(List<? extends LauncherActivityInfo> items) {
    }

    /** The components a page starts with selected; the page's getAllowedComponents returns them. */
    public List<ComponentName> getSelectedItems() {
        return null;
    }

    /** The same as onItemsSelected, under the name the app lock's page uses. */
    public void onAppsChosen(List<? extends LauncherActivityInfo> selectedApps) {
    }

    /** The packages a page starts with selected; the page's getAllowedPackages returns them. */
    public List<String> loadSelection() {
        return null;
    }

    /**
     * Throws ClassCastException if any other activity hosts the fragment, and
     * IllegalStateException from requireActivity if the fragment is not attached.
     */
    public final SettingsActivity settingsActivity() {
        return (SettingsActivity) requireActivity();
    }

    /**
     * Asked for only when getAllowedComponents returns null; a non-null list also collapses the
     * shown apps to one entry per package.
     */
    public List<String> getAllowedPackages() {
        return null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view;
        int id;
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // view itself.
        view = inflater.inflate(R.layout.common_recycler_view, container, false);
        // id records which required view is being looked up, so the exception at the end can name
        // the one that was missing.
        id = R.id.loading;
        ProgressBar loading = (ProgressBar) ViewUtils.findDescendantById(view, R.id.loading);
        if (loading != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewUtils.findDescendantById(view, R.id.recycler_view);
            if (recyclerView != null) {
                // binding is created only after both required views were found, so its fields are
                // never null here.
                this.binding = new CommonRecyclerViewBinding((RelativeLayout) view, loading, recyclerView);
                PaddedListFragment.CompanionConstructor companion = PaddedListFragment.Companion;
                // Starts from PaddedListFragment.emptyPadding until the listener set below
                // receives real window insets.
                applyInsets(PaddedListFragment.emptyPadding);
                CommonRecyclerViewBinding currentBinding = this.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RecyclerView recyclerView2 = (RecyclerView) currentBinding.tertiary;
                // The listener gets this fragment and is called each time window insets are
                // dispatched to the recycler view.
                SearchQueryListener listener = new SearchQueryListener(this);
                ViewCompat.setOnApplyWindowInsetsListener(recyclerView2, listener);

                // Loads the launchable apps and hands them to the list on the main thread.
                @DebugMetadata(c = "projekt.launcher.fragments.BaseAppChooserFragment$onCreateView$2", f = "BaseAppChooserFragment.kt", l = {}, m = "invokeSuspend")
                final class LoadAppsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
                    // The CoroutineScope given to create or invoke; invokeSuspend launches the
                    // display step inside it.
                    public Object scope;

                    public LoadAppsCoroutine(Continuation<? super LoadAppsCoroutine> continuation) {
                        super(2, (Continuation) continuation);
                    }

                    @Override
                    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                        LoadAppsCoroutine coroutine = new LoadAppsCoroutine((Continuation) continuation);
                        coroutine.scope = value;
                        return (Continuation<Unit>) (Continuation) coroutine;
                    }

                    @Override
                    public final Object invokeSuspend(Object result) {
                        // Rethrows at once if the coroutine was resumed with a failure, before any
                        // apps are loaded.
                        ResultKt.throwOnFailure(result);
                        CoroutineScope scope = (CoroutineScope) this.scope;
                        AppListHolder appList = AppListHolder.this;
                        int index = AppListHolder.startIndex;
                        // The ViewModel is scoped to this fragment, so the source and its
                        // selection outlive a recreated view or a configuration change instead of
                        // being rebuilt.
                        ViewModel model = new ViewModelProvider(appList).get(AppChooserViewModel.class);
                        Intrinsics.checkNotNullExpressionValue(model,
                                "ViewModelProvider(this).\u2026ACFViewModel::class.java)");
                        AppChooserViewModel viewModel = (AppChooserViewModel) model;
                        ActivityInfoSource<Object> source;
                        // Only the first load builds the source; later view creations reuse it
                        // with whatever selection it now holds.
                        if (viewModel.source == null) {
                            // The result is cast to ArrayList just below, so this helper has to
                            // return one.
                            List list = LauncherUtils.getLauncherActivitiesExcludingSelf(appList.requireContext());
                            ArrayList apps = (ArrayList) list;
                            // Sorting is skipped for zero or one app, where the order cannot
                            // change.
                            if (apps.size() > 1) {
                                CollectionsKt.sortWith(list, new AppComparator<>());
                            }
                            List<ComponentName> components = appList.getAllowedComponents();
                            int i = 0;
                            // Components take precedence over packages; when both are null the
                            // list holds all installed apps with none selected.
                            if (components != null) {
                                // The source gets its own mutable copy of the sorted list, so the
                                // loop index below matches the source's positions.
                                viewModel.source = new ActivityInfoListSource<>(CollectionsKt.toMutableList(list));
                                // Preselect the apps whose components are in the list.
                                for (Object item : apps) {
                                    int next = i + 1;
                                    // Guards against the int index wrapping negative on a list
                                    // longer than Integer.MAX_VALUE.
                                    if (i < 0) {
                                        CollectionsKt.throwIndexOverflow();
                                        throw null;
                                    }
                                    // Example: with sorted apps [A, B, C] and a component list
                                    // holding only C's component, the single call is selectAt(2).
                                    if (components.contains(((LauncherActivityInfo) item).getComponentName())) {
                                        ActivityInfoSource<Object> current = viewModel.source;
                                        if (current != null) {
                                            current.selectAt(i);
                                        }
                                    }
                                    i = next;
                                }
                                source = viewModel.source;
                                Intrinsics.checkNotNull(source);
                            } else {
                                List<String> packages = appList.getAllowedPackages();
                                // With neither list, every activity is shown, several activities
                                // of one package each keep their own row, and nothing is
                                // preselected.
                                if (packages == null) {
                                    viewModel.source = new ActivityInfoListSource<>(CollectionsKt.toMutableList(list));
                                    source = viewModel.source;
                                } else {
                                    // Keep one entry per package.
                                    HashSet seen = new HashSet<>();
                                    ArrayList unique = new ArrayList<>();
                                    for (Object item : apps) {
                                        // HashSet.add returns false for a package already seen, so
                                        // only the first activity of each package in sorted order
                                        // is kept.
                                        if (seen.add(((LauncherActivityInfo) item).getApplicationInfo().packageName)) {
                                            unique.add(item);
                                        }
                                    }
                                    // Built from unique, so selection indexes count positions in
                                    // the deduplicated list, not in apps.
                                    viewModel.source = new ActivityInfoListSource<>(CollectionsKt.toMutableList(unique));
                                    // Preselect the apps whose packages are in the list.
                                    for (Object item : unique) {
                                        int next = i + 1;
                                        if (i < 0) {
                                            CollectionsKt.throwIndexOverflow();
                                            throw null;
                                        }
                                        // Example: with unique holding apps of packages [p1, p2,
                                        // p3] and packages equal to [p2], the single call is
                                        // selectAt(1).
                                        if (packages.contains(((LauncherActivityInfo) item).getApplicationInfo().packageName)) {
                                            ActivityInfoSource<Object> current = viewModel.source;
                                            if (current != null) {
                                                current.selectAt(i);
                                            }
                                        }
                                        i = next;
                                    }
                                    source = viewModel.source;
                                    Intrinsics.checkNotNull(source);
                                }
                            }
                        } else {
                            // Reuse path: no reload and no new preselection, so the user's earlier
                            // checks stay as they were.
                            source = viewModel.source;
                            Intrinsics.checkNotNull(source);
                        }
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        // The display step touches views, so it runs on the main dispatcher; it is
                        // a child of this coroutine and is therefore cancelled along with the
                        // fragment's lifecycle scope.
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                                new ShowAppsCoroutine(AppListHolder.this, source, null));
                        return Unit.INSTANCE;
                    }

                    @Override
                    public Object invoke(Object value, Object continuationValue) {
                        CoroutineScope scope = (CoroutineScope) value;
                        Continuation continuation = (Continuation) continuationValue;
                        LoadAppsCoroutine coroutine = new LoadAppsCoroutine(continuation);
                        coroutine.scope = scope;
                        Unit unit = Unit.INSTANCE;
                        coroutine.invokeSuspend(unit);
                        return unit;
                    }
                }
                // Loading runs off the main thread on the default dispatcher; because it is in the
                // fragment's lifecycle scope, it is cancelled when the fragment is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new LoadAppsCoroutine(null));
                CommonRecyclerViewBinding rootBinding = this.binding;
                if (rootBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                RelativeLayout root = (RelativeLayout) rootBinding.primary;
                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                return root;
            }
        }
        // Reached only when a required view is missing; the loading bar is checked first, so id
        // names the first view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Undoes the activity changes made by the display step: it shows the search button again and
     * clears the action click listener, which held this fragment and its source.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        settingsActivity().showSearchButton();
        settingsActivity().setActionClickListener(null);
    }

    /**
     * Checked before getAllowedPackages; any non-null result wins, and the package list is then
     * never asked for.
     */
    public List<ComponentName> getAllowedComponents() {
        return null;
    }

    /**
     * Each of the three views must exist in the item layout; a missing one throws
     * NullPointerException in the constructor's checks.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox check;
        public final ImageView icon;
        public final TextView label;

        public AppViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.label);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.label)");
            this.label = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.icon)");
            this.icon = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.check);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.check)");
            this.check = (CheckBox) findViewById3;
        }
    }

    /**
     * Holds the app source between view creations; it is null until the first load and is then
     * reused as it is.
     */
    public static final class AppChooserViewModel extends ViewModel {
        public ActivityInfoSource<Object> source;
    }
}
