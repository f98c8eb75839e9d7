/*
 * Runs on the main thread once the apps are loaded and shows them. It hands the source to the
 * recycler view through AppListSetup, hides the loading bar, hides search in the settings activity
 * and sets a ClickHandler, built from the fragment and the source, as the action click listener.
 * It reads the fragment's binding, so it must run after onCreateView has set it.
 */
package com.android.launcher3;

import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "projekt.launcher.fragments.BaseAppChooserFragment$onCreateView$2$1", f = "BaseAppChooserFragment.kt", l = {}, m = "invokeSuspend")
public final class ShowAppsCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // The fragment whose views and activity are updated; source is the one the load step built or
    // reused.
    public final AppListHolder appList;
    public final ActivityInfoSource<Object> source;

    public ShowAppsCoroutine(AppListHolder appList, ActivityInfoSource<Object> activityInfoSource, Continuation<? super ShowAppsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.appList = appList;
        this.source = activityInfoSource;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowAppsCoroutine(appList, source, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ProgressBar progressBar;
        ResultKt.throwOnFailure(obj);
        CommonRecyclerViewBinding binding = appList.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) binding.tertiary;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.recyclerView");
        RecyclerSetupKt.setup(recyclerView, new AppListSetup(source));
        CommonRecyclerViewBinding loadingBinding = appList.binding;
        if (loadingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        progressBar = (ProgressBar) loadingBinding.secondary;
        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.loading");
        // 8 is View.GONE, so the bar also stops taking space in the layout.
        progressBar.setVisibility(8);
        appList.settingsActivity().setSearchHidden(true);
        appList.settingsActivity().setActionClickListener(new ClickHandler(appList, source));
        return Unit.INSTANCE;
    }

    @Override
    public Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        // Creates a fresh instance for this call and runs its body at once, returning Unit.
        return ((ShowAppsCoroutine) (Continuation) create(obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
