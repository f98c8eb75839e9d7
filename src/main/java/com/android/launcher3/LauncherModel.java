package com.android.launcher3;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.UserHandle;

import com.android.launcher3.compat.UserManagerCompat;

import java.util.ArrayList;

/**
 * The launcher's list of apps, with their icons from the icon cache. Changes are made by update
 * tasks, which run one after another on the model's worker thread.
 */
public class LauncherModel {

    /** What the launcher shows of the model. */
    public interface Callbacks {
        void bindItems(ArrayList<?> items);
    }

    /** A piece of work that hands model data to the launcher. */
    public interface CallbackTask {
        void execute(Callbacks callbacks);
    }

    public final Context context;
    public final AppFilter appFilter;
    public final ItemInfoHolder iconCache;
    /** The apps the filter lets through, for every user profile. Guarded by itself. */
    public final ArrayList<AppShortcutInfo> apps = new ArrayList<>();
    private final Handler worker;

    public LauncherModel(Context context, AppFilter appFilter, ItemInfoHolder iconCache) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appFilter = appFilter;
        this.iconCache = iconCache;
        HandlerThread thread = new HandlerThread("launcher-loader", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        this.worker = new Handler(thread.getLooper());
    }

    /** Runs the task on the worker thread after the tasks queued before it. */
    public void enqueueModelUpdateTask(PackageUpdatedTask task) {
        worker.post(() -> task.execute(this));
    }

    /** Reads the apps of the package for the user again, for example after its icon or label changed. */
    public void onPackageChanged(String packageName, UserHandle user) {
        enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_UPDATE, user, packageName));
    }

    /**
     * Reads the apps of every user profile again. page is the home screen page to bind first (-1:
     * the current one); the app list has no pages, so it does not change the order here.
     */
    public void startLoader(int page) {
        for (UserHandle user : UserManagerCompat.getInstance(context).getUserProfiles()) {
            enqueueModelUpdateTask(new PackageUpdatedTask(PackageUpdatedTask.OP_RELOAD, user));
        }
    }
}
