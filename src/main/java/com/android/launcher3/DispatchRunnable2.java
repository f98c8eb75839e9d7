/*
 * Bundles one of fifteen deferred actions into a single Runnable, so callers can post work to an
 * executor or handler without a separate class per action. Each constructor fixes a kind code and
 * stores three typed arguments as plain Objects, and run() switches on that code and casts them
 * back. The actions include applying item info and icon layers, starting remote animations,
 * deleting items from the content provider and the in-memory database, binding folder icons,
 * selecting a spinner tab, filling the smartspace weather views and delivering Retrofit results.
 * Instances hold only final fields, so each one performs one fixed action each time it runs. The
 * kind code set in each constructor must match the casts in its switch case, or run() throws
 * ClassCastException.
 */
package com.android.launcher3;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.providers.DrawerFolderInfo;
import projekt.launcher.views.smartspace.SmartspaceView;

public final class DispatchRunnable2 implements Runnable {

    // Selects which action run() performs; the three objects are that action's captured values.
    public final int kind;
    /**
     * Typed as Object so one class can carry the receiver of every kind; run() recovers the real
     * type from the kind code alone.
     */
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Kind 12 captures the temperature text and weather icon that run() writes into the smartspace
     * view.
     */
    public DispatchRunnable2(SmartspaceView smartspaceView, String str, Drawable drawable) {
        this.kind = 12;
        this.receiver = smartspaceView;
        this.firstArg = str;
        this.secondArg = drawable;
    }

    /**
     * Kind 0 applies the icon-bearing info to the receiver and then runs the task's target.
     */
    public DispatchRunnable2(ItemInfoHolder.UpdateTask updateTask, ItemInfoHolder.ItemInfoReceiver itemInfoReceiver, ItemInfoWithIcon itemInfoWithIcon) {
        this.kind = 0;
        this.receiver = updateTask;
        this.firstArg = itemInfoReceiver;
        this.secondArg = itemInfoWithIcon;
    }

    public DispatchRunnable2(RemoteAnimationFactory animationFactory, AnimationTargetInfo[] animationTargetInfoArr, RemoteAnimationRunnerBase.AnimationFinishCallback animationFinishCallback) {
        this.kind = 2;
        this.receiver = animationFactory;
        this.firstArg = animationTargetInfoArr;
        this.secondArg = animationFinishCallback;
    }

    public DispatchRunnable2(RemoteAnimationRunnerBase customAnimationRunner, Runnable runnable, AnimationTargetInfo[] animationTargetInfoArr) {
        this.kind = 1;
        this.receiver = customAnimationRunner;
        this.firstArg = runnable;
        this.secondArg = animationTargetInfoArr;
    }

    public DispatchRunnable2(ClipCallbackHolder clipCallbackHolder, ContentCallbacks.LayoutCallback layoutCallback, ContentCallbacks.CallbackHost callbackHost) {
        this.kind = 4;
        this.receiver = clipCallbackHolder;
        this.firstArg = layoutCallback;
        this.secondArg = callbackHost;
    }

    public DispatchRunnable2(IconLayerUpdater layerUpdater, Path path, ItemInfo itemInfo) {
        this.kind = 3;
        this.receiver = layerUpdater;
        this.firstArg = path;
        this.secondArg = itemInfo;
    }

    /**
     * Kind 6 and kind 7 share the ModelWriter and listener types; Java overload resolution picks
     * between them by the static type of the middle argument, Iterable or FolderInfo.
     */
    public DispatchRunnable2(ModelWriter modelWriter, Iterable iterable, ModelWriter.CompletionListener completionListener) {
        this.kind = 6;
        this.receiver = modelWriter;
        this.firstArg = iterable;
        this.secondArg = completionListener;
    }

    public DispatchRunnable2(FolderIconHolder folderIconHolder, ViewRef viewRef, Drawable drawable) {
        this.kind = 8;
        this.receiver = folderIconHolder;
        this.firstArg = viewRef;
        this.secondArg = drawable;
    }

    public DispatchRunnable2(DrawerFolderFragment.FolderAdapter folderAdapter, DrawerFolderInfo drawerFolderInfo, Spinner spinner) {
        this.kind = 10;
        this.receiver = folderAdapter;
        this.firstArg = drawerFolderInfo;
        this.secondArg = spinner;
    }

    public DispatchRunnable2(IconBindQueue.BindTask bindTask, FolderIconHolder folderIconHolder, ViewRef viewRef) {
        this.kind = 9;
        this.receiver = bindTask;
        this.firstArg = folderIconHolder;
        this.secondArg = viewRef;
    }

    public DispatchRunnable2(ModelWriter modelWriter, FolderInfo folderInfo, ModelWriter.CompletionListener completionListener) {
        this.kind = 7;
        this.receiver = modelWriter;
        this.firstArg = folderInfo;
        this.secondArg = completionListener;
    }

    public DispatchRunnable2(ModelWriter modelWriter, IconSource iconSource, ItemRecord itemRecord) {
        this.kind = 5;
        this.receiver = modelWriter;
        this.firstArg = iconSource;
        this.secondArg = itemRecord;
    }

    /**
     * Kinds 13 and 14 differ only in the third parameter, Throwable or Response; a bare null
     * literal there cannot pick either overload and does not compile.
     */
    public DispatchRunnable2(MainThreadCallAdapter.DispatchingCall.ForwardingCallback forwardingCallback, Callback callback, Throwable th) {
        this.kind = 13;
        this.receiver = forwardingCallback;
        this.firstArg = callback;
        this.secondArg = th;
    }

    public DispatchRunnable2(MainThreadCallAdapter.DispatchingCall.ForwardingCallback forwardingCallback, Callback callback, Response apiResponse) {
        this.kind = 14;
        this.receiver = forwardingCallback;
        this.firstArg = callback;
        this.secondArg = apiResponse;
    }

    /**
     * Kind 11 removes a child view and then invokes a Kotlin callback.
     */
    public DispatchRunnable2(LinearLayout linearLayout, View view, Function0 action) {
        this.kind = 11;
        this.receiver = linearLayout;
        this.firstArg = view;
        this.secondArg = action;
    }

    @Override
    public final void run() {
        // Scratch values for single cases: i flags whether case 5 starts an icon load, and i3 is
        // the spinner position in case 10, left at 0 when no tab matches.
        int i = 0;
        int i3 = 0;
        switch (this.kind) {
            case 0:
                ItemInfoHolder.UpdateTask updateTask = (ItemInfoHolder.UpdateTask) this.receiver;
                ((ItemInfoHolder.ItemInfoReceiver) this.firstArg).applyInfo((ItemInfoWithIcon) this.secondArg);
                // The done flag lets the target run at most once per task, even when several
                // posted runnables share that task; the info is applied each time.
                if (!updateTask.done) {
                    updateTask.done = true;
                    updateTask.target.run();
                    return;
                }
                return;
            case 1:
                // Delegates to the runner's static helper with the finish runnable and the
                // animation targets unchanged.
                RemoteAnimationRunnerBase.runAnimation((RemoteAnimationRunnerBase) this.receiver, (Runnable) this.firstArg, (AnimationTargetInfo[]) this.secondArg);
                return;
            case 2:
                ((RemoteAnimationFactory) this.receiver).onCreateAnimation((AnimationTargetInfo[]) this.firstArg, (RemoteAnimationRunnerBase.AnimationFinishCallback) this.secondArg);
                return;
            case 3:
                IconLayerUpdater layerUpdater = (IconLayerUpdater) this.receiver;
                Path path = (Path) this.firstArg;
                ItemInfo itemInfo = (ItemInfo) this.secondArg;
                // The path is stored and hasPath set before applyColorFilter, so the filter is
                // applied to the new path.
                IconLayer colorFilterLayer = layerUpdater.target;
                colorFilterLayer.path = path;
                colorFilterLayer.hasPath = true;
                // A throwaway FastBitmapDrawable with no bitmap, marked disabled, provides the
                // disabled color filter; the cast assumes that filter is a ColorMatrixColorFilter.
                // For enabled items the layer keeps whatever filter it already had.
                if (itemInfo.isDisabled()) {
                    FastBitmapDrawable fastBitmapDrawable = new FastBitmapDrawable(null, 0);
                    fastBitmapDrawable.setIsDisabled(true);
                    colorFilterLayer.colorFilter = (ColorMatrixColorFilter) fastBitmapDrawable.getColorFilter();
                }
                colorFilterLayer.applyColorFilter();
                return;
            case 4:
                ClipCallbackHolder clipCallbackHolder = (ClipCallbackHolder) this.receiver;
                ContentCallbacks.LayoutCallback layoutCallback = (ContentCallbacks.LayoutCallback) this.firstArg;
                ContentCallbacks.CallbackHost callbackHost = (ContentCallbacks.CallbackHost) this.secondArg;
                ContentCallbacks.LayoutCallback replaceContentLayout = clipCallbackHolder.target.replaceContentLayout();
                // The callback is removed only if it is the same non-null object that
                // replaceContentLayout() returns on the target; if the layout has changed since
                // this runnable was posted, nothing is removed.
                if (layoutCallback == replaceContentLayout && replaceContentLayout != null) {
                    callbackHost.removeCallback(layoutCallback);
                    return;
                }
                return;
            case 5:
                ModelWriter modelWriter1 = (ModelWriter) this.receiver;
                IconSource iconSource = (IconSource) this.firstArg;
                ItemRecord itemRecord = (ItemRecord) this.secondArg;
                // Throws NullPointerException right away when the writer is missing, before any
                // item fields are read.
                Objects.requireNonNull(modelWriter1);
                // The icon load starts only when there is a source, cellX is above -100, and
                // either bit 1 of flags is clear or bit 16 is set. For example, flags 17 loads,
                // flags 1 skips, and cellX -100 always skips.
                if (iconSource != null && !(itemRecord.cellX <= -100) && ((itemRecord.flags & 1) == 0 || (itemRecord.flags & 16) == 16)) {
                    i = 1;
                }
                if (i != 0) {
                    new LoadIconTask(modelWriter1, iconSource, itemRecord).executeOnExecutor(LauncherUtils.backgroundExecutor, new Void[0]);
                }
                // Views are bound whether or not a load started; the load itself runs on
                // LauncherUtils.backgroundExecutor, separate from this bind.
                modelWriter1.bindViews(itemRecord);
                return;
            case 6:
                ModelWriter modelWriter2 = (ModelWriter) this.receiver;
                // Each item is deleted by its own id URI and then removed from the in-memory
                // database while holding that database's lock.
                for (ItemInfo itemInfo2 : (Iterable<ItemInfo>) this.firstArg) {
                    modelWriter2.context.getContentResolver().delete(ItemUris.itemUri(itemInfo2.id), (String) null, (String[]) null);
                    ItemDatabase itemDatabase = modelWriter2.database;
                    Context context = modelWriter2.context;
                    synchronized (itemDatabase) {
                        itemDatabase.removeItems(context, Arrays.asList(new ItemInfo[]{itemInfo2}));
                    }
                    ((ModelWriter.CompletionListener) this.secondArg).onDone();
                }
                return;
            case 7:
                ModelWriter modelWriter = (ModelWriter) this.receiver;
                FolderInfo folderInfo = (FolderInfo) this.firstArg;
                ModelWriter.CompletionListener completionListener = (ModelWriter.CompletionListener) this.secondArg;
                ContentResolver contentResolver = modelWriter.context.getContentResolver();
                // The folder's children are removed first, by a container-id selection in the
                // provider and from the database, using the contents list before it is cleared.
                // Clearing earlier would leave removeItems with an empty list.
                contentResolver.delete(ItemUris.containerUri, "container=" + folderInfo.id, (String[]) null);
                modelWriter.database.removeItems(modelWriter.context, folderInfo.contents);
                folderInfo.contents.clear();
                // Only after the children are gone are the folder's own row and its database entry
                // removed; the listener fires once, after both steps.
                contentResolver.delete(ItemUris.itemUri(folderInfo.id), (String) null, (String[]) null);
                ItemDatabase itemDatabase2 = modelWriter.database;
                Context context2 = modelWriter.context;
                synchronized (itemDatabase2) {
                    itemDatabase2.removeItems(context2, Arrays.asList(new ItemInfo[]{folderInfo}));
                }
                completionListener.onDone();
                return;
            case 8:
                ((FolderIconHolder) this.receiver).bind((ViewRef) this.firstArg, (Drawable) this.secondArg);
                return;
            case 9:
                IconBindQueue.BindTask bindTask = (IconBindQueue.BindTask) this.receiver;
                FolderIconHolder folderIconHolder = (FolderIconHolder) this.firstArg;
                ViewRef viewRef = (ViewRef) this.secondArg;
                // The holder is dropped from the pending collection under the lock on
                // outer.target; it is bound only if it is still listed in extra, using the
                // holder's own listener.
                synchronized (bindTask.outer.target) {
                    bindTask.outer.value.remove(folderIconHolder);
                }
                if (bindTask.outer.extra.contains(folderIconHolder)) {
                    folderIconHolder.bind(viewRef, folderIconHolder.listener);
                    return;
                }
                return;
            case 10:
                DrawerFolderFragment.FolderAdapter folderAdapter = (DrawerFolderFragment.FolderAdapter) this.receiver;
                DrawerFolderInfo drawerFolderInfo = (DrawerFolderInfo) this.firstArg;
                Spinner spinner = (Spinner) this.secondArg;
                Objects.requireNonNull(folderAdapter);
                // A tabIdForFolder of -1 or lower leaves the selection at 0. Otherwise the first
                // tab whose tabId matches gives the position: with tab ids [3, 7, 9] and
                // tabIdForFolder 7, the selection is 1. Null entries are skipped, and no match
                // also gives 0.
                if (drawerFolderInfo.tabIdForFolder > -1) {
                    for (int i4 = 0; i4 < folderAdapter.fragment.tabs.size(); i4++) {
                        DrawerFolderInfo drawerFolderInfo2 = (DrawerFolderInfo) folderAdapter.fragment.tabs.get(i4);
                        if (drawerFolderInfo2 != null && drawerFolderInfo2.tabId == drawerFolderInfo.tabIdForFolder) {
                            i3 = i4;
                            break;
                        }
                    }
                }
                spinner.setSelection(i3);
                return;
            case 11:
                LinearLayout linearLayout = (LinearLayout) this.receiver;
                // The view is removed before the action runs, so the action sees the layout
                // without it.
                linearLayout.removeView((View) this.firstArg);
                ((Function0) this.secondArg).invoke();
                return;
            case 12:
                SmartspaceView smartspaceView = (SmartspaceView) this.receiver;
                String str = (String) this.firstArg;
                Drawable drawable = (Drawable) this.secondArg;
                // Kotlin null checks: each throws with the named parameter if its value is null.
                Intrinsics.checkNotNullParameter(smartspaceView, "this$0");
                Intrinsics.checkNotNullParameter(str, "$tempString");
                Intrinsics.checkNotNullParameter(drawable, "$weatherIcon");
                // twoLines selects the subtitle row; otherwise the title row gets the weather. In
                // either row the separator is set to GONE (8) and the weather container to VISIBLE
                // (0), and the click listener, text and icon are set in turn. Any view reference
                // that is null is skipped without error.
                if (smartspaceView.twoLines) {
                    View view = smartspaceView.subtitleSeparator;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    ViewGroup viewGroup = smartspaceView.subtitleWeatherContent;
                    if (viewGroup != null) {
                        viewGroup.setVisibility(0);
                    }
                    ViewGroup viewGroup2 = smartspaceView.subtitleWeatherContent;
                    if (viewGroup2 != null) {
                        viewGroup2.setOnClickListener(smartspaceView.weatherClickListener);
                    }
                    TextView textView = smartspaceView.subtitleWeatherText;
                    if (textView != null) {
                        textView.setText(str);
                    }
                    ImageView imageView = smartspaceView.subtitleWeatherIcon;
                    if (imageView != null) {
                        imageView.setImageDrawable(drawable);
                        return;
                    }
                    return;
                }
                // Same steps as the subtitle row, applied to the title widgets.
                View view2 = smartspaceView.titleSeparator;
                if (view2 != null) {
                    view2.setVisibility(8);
                }
                ViewGroup viewGroup3 = smartspaceView.titleWeatherContent;
                if (viewGroup3 != null) {
                    viewGroup3.setVisibility(0);
                }
                ViewGroup viewGroup4 = smartspaceView.titleWeatherContent;
                if (viewGroup4 != null) {
                    viewGroup4.setOnClickListener(smartspaceView.weatherClickListener);
                }
                TextView textView2 = smartspaceView.titleWeatherText;
                if (textView2 != null) {
                    textView2.setText(str);
                }
                ImageView imageView2 = smartspaceView.titleWeatherIcon;
                if (imageView2 != null) {
                    imageView2.setImageDrawable(drawable);
                    return;
                }
                return;
            case 13:
                MainThreadCallAdapter.DispatchingCall.ForwardingCallback forwardingCallback = (MainThreadCallAdapter.DispatchingCall.ForwardingCallback) this.receiver;
                Callback callback = (Callback) this.firstArg;
                Throwable th = (Throwable) this.secondArg;
                // Reports the failure against the outer call, not the inner one.
                callback.onFailure(forwardingCallback.outer, th);
                return;
            // Handles kind 14, and any other code outside 0 to 13, which would then fail the
            // ForwardingCallback cast if the receiver is a different type.
            default:
                MainThreadCallAdapter.DispatchingCall.ForwardingCallback forwardingCallback2 = (MainThreadCallAdapter.DispatchingCall.ForwardingCallback) this.receiver;
                Callback callback2 = (Callback) this.firstArg;
                Response apiResponse = (Response) this.secondArg;
                // If the wrapped call was canceled, the caller receives onFailure with an
                // IOException reading Canceled, even though a response arrived; otherwise the
                // response is passed to onResponse along with the outer call.
                if (forwardingCallback2.outer.target.isCanceled()) {
                    callback2.onFailure(forwardingCallback2.outer, new IOException("Canceled"));
                    return;
                } else {
                    callback2.onResponse(forwardingCallback2.outer, apiResponse);
                    return;
                }
        }
    }
}
