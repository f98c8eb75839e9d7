/*
 * Packs seven different deferred actions into one Runnable: each constructor records a target
 * object, a kind tag and one int, and run() casts the target back by kind and performs that
 * action. The actions are ending a delete-undo window and reloading items, delivering a cancelled
 * activity result, notifying an item store's change listener, forwarding an index to quick scrub
 * or swipe handling, checking whether a recent task still exists, and removing a backup entry from
 * a list adapter. Nothing is shared between instances, and each instance always performs the same
 * action.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.RemoteException;
import android.os.UserHandle;

import com.android.quickstep.QuickScrubController;
import com.android.quickstep.WindowTransformSwipeHandler;
import com.android.quickstep.views.RecentsPanel$TaskStackListener;
import com.android.quickstep.views.TaskView;

import java.util.ArrayList;

import projekt.launcher.activities.backupreset.BackupResetActivity;

public final class DispatchRunnable3 implements Runnable {

    // Selects which kind of target run() acts on; set by the constructor used.
    public final int kind;

    /**
     * The object run() acts on; its runtime type must match kind, because run() casts it without
     * any check.
     */
    public final Object target;

    /**
     * Its meaning depends on kind: a request code for kind 1, a task id for kind 5, a list
     * position for kind 6, and an index passed on or compared for the other kinds.
     */
    public final int index;

    public DispatchRunnable3(DeleteDropTarget deleteDropTarget, int i) {
        this.kind = 0;
        this.target = deleteDropTarget;
        this.index = i;
    }

    public DispatchRunnable3(HostActivity hostActivity, int i) {
        this.kind = 1;
        this.target = hostActivity;
        this.index = i;
    }

    public DispatchRunnable3(ModelWriter.UpdateTask updateTask, int i) {
        this.kind = 2;
        this.target = updateTask;
        this.index = i;
    }

    public DispatchRunnable3(QuickScrubController quickScrubController, int i) {
        this.kind = 3;
        this.target = quickScrubController;
        this.index = i;
    }

    public DispatchRunnable3(WindowTransformSwipeHandler windowTransformSwipeHandler, int i) {
        this.kind = 4;
        this.target = windowTransformSwipeHandler;
        this.index = i;
    }

    public DispatchRunnable3(RecentsPanel$TaskStackListener taskStackListener, int i) {
        this.kind = 5;
        this.target = taskStackListener;
        this.index = i;
    }

    public DispatchRunnable3(BackupResetActivity.BackupListAdapter backupsController, int i) {
        this.kind = 6;
        this.target = backupsController;
        this.index = i;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                DeleteDropTarget deleteDropTarget = (DeleteDropTarget) this.target;
                ModelWriter writer = deleteDropTarget.launcher.modelWriter;
                // Ends the pending undo by clearing the flag and dropping the queued delete
                // runnables before the items at index are reloaded.
                writer.preparingToUndo = false;
                writer.deleteRunnables.clear();
                writer.items.reload(this.index);
                return;
            case 1:
                ((HostActivity) this.target).onActivityResult(this.index, 0, null);
                return;
            case 2:
                ModelWriter.UpdateTask updateTask = (ModelWriter.UpdateTask) this.target;
                ModelWriter modelWriter = updateTask.outer;
                // Skips the notify when the state count already exceeds index or when index is the
                // excluded one. For example, count 5 with index 3 returns, while count 3 with
                // index 3 goes on unless excludedIndex is 3.
                if (modelWriter.state.count > this.index || this.index == updateTask.excludedIndex) {
                    return;
                }
                ItemStore.ChangeListener changeListener = modelWriter.items.getChangeListener();
                // With no listener registered, the change is dropped silently.
                if (changeListener != null) {
                    changeListener.notifyChanged();
                    return;
                }
                return;
            case 3:
                QuickScrubController.applyIndex((QuickScrubController) this.target, this.index);
                return;
            case 4:
                WindowTransformSwipeHandler.handleIndex((WindowTransformSwipeHandler) this.target, this.index);
                return;
            case 5:
                RecentsPanel$TaskStackListener taskStackListener = (RecentsPanel$TaskStackListener) this.target;
                int taskId = this.index;
                TaskView taskView = taskStackListener.outer.getTaskView(taskId);
                // A task with no view on screen needs no follow-up.
                if (taskView != null) {
                    Handler handler = taskView.getHandler();
                    // A detached view has no handler, so nothing can be posted and the check is
                    // skipped.
                    if (handler != null) {
                        FolderIconHolder.Key taskKey = taskView.holder.info;
                        ComponentName component = taskKey.getComponent();
                        int user = taskKey.user;
                        ActivityInfo activityInfo;
                        try {
                            activityInfo = PackageManagerAccess.packageManager.getActivityInfo(component, 128, user);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            activityInfo = null;
                        }
                        // 0: the task's activity could not be resolved, 1: the task is gone from the recents list
                        TaskViewRunnable taskViewRunnable;
                        if (activityInfo != null) {
                            RecentTasksPlan plan = new RecentTasksPlan(taskStackListener.outer.getContext());
                            RecentTasksPlan.Options options = new RecentTasksPlan.Options();
                            options.loadDetails = false;
                            // Loads only the task list without details, so the search below can
                            // test whether taskId is still among the recent tasks.
                            plan.preload(options, taskStackListener.outer.recentsModel.getRecentsTaskLoader(), -1, UserHandle.myUserId());
                            TaskStackResult result = plan.result;
                            ArrayList tasks = new ArrayList();
                            tasks.addAll(result.tasks.tasks);
                            FolderIconHolder folderIconHolder = null;
                            int size = tasks.size();
                            int position = 0;
                            // Linear scan for a holder whose id equals taskId; the first match
                            // stops the loop.
                            while (true) {
                                if (position >= size) {
                                    break;
                                }
                                FolderIconHolder candidate = (FolderIconHolder) tasks.get(position);
                                if (candidate.info.id == taskId) {
                                    folderIconHolder = candidate;
                                    break;
                                }
                                position++;
                            }
                            if (folderIconHolder != null) {
                                // The task is still listed, so the view stays as it is.
                                return;
                            }
                            taskViewRunnable = new TaskViewRunnable(taskStackListener, taskView, 1);
                        } else {
                            taskViewRunnable = new TaskViewRunnable(taskStackListener, taskView, 0);
                        }
                        // Posting, rather than running directly, makes the TaskViewRunnable run on
                        // the task view's own handler thread.
                        handler.post(taskViewRunnable);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Handles kind 6. It removes the backup at the stored position and then refreshes
                // the whole adapter, not just one row.
                BackupResetActivity.BackupListAdapter backupsController = (BackupResetActivity.BackupListAdapter) this.target;
                int backupPosition = this.index;
                backupsController.getBackups().remove(backupPosition);
                backupsController.notifyDataSetChanged();
                return;
        }
    }
}
