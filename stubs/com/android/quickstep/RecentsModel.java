// Stand-in for the system's recents model (recent tasks and their assist data), which needs system privileges.
// It holds the recent tasks that a run adds (addTask), most recent first, as the system lists them, and
// tells the registered task stack listeners of a task that leaves them, as the system does; it hands on
// the system UI's proxy (the SystemUiProxy stand-in).
package com.android.quickstep;

import android.content.Context;
import android.os.Bundle;

import com.android.launcher3.SystemUiProxy;
import com.android.quickstep.views.RecentsPanel$TaskStackListener;
import com.android.quickstep.views.TaskView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentsModel {

    private static RecentsModel instance;

    private final List<TaskView.Task> tasks = new ArrayList<>();

    private final List<RecentsPanel$TaskStackListener> listeners = new ArrayList<>();

    public static synchronized RecentsModel getInstance(Context context) {
        if (instance == null) {
            instance = new RecentsModel(context.getApplicationContext());
        }
        return instance;
    }

    private final SystemUiProxy systemUiProxy;

    private RecentsModel(Context context) {
        systemUiProxy = new SystemUiProxy(context);
    }

    /** The system UI's proxy, which the system hands the recents. */
    public SystemUiProxy getSystemUiProxy() {
        return systemUiProxy;
    }

    /** The assist data that the system sent for each task, by task id. */
    private final Map<Integer, Bundle> assistData = new HashMap<>();

    /** Drops the assist data kept for the tasks. */
    public synchronized void resetAssistCache() {
        assistData.clear();
    }

    /** Keeps the assist data that the system sent for a task. */
    public static void handleBundle(RecentsModel model, int taskId, Bundle data) {
        synchronized (model) {
            model.assistData.put(taskId, data);
        }
    }

    /** The recent tasks, most recent first. */
    public synchronized List<TaskView.Task> getTasks() {
        return new ArrayList<>(tasks);
    }

    /** A task came to the front: it becomes the most recent one. */
    public synchronized void addTask(TaskView.Task task) {
        tasks.removeIf(t -> t.key.id == task.key.id);
        tasks.add(0, task);
    }

    /** The task was removed from the recents; the listeners are told. */
    public void removeTask(int taskId) {
        synchronized (this) {
            tasks.removeIf(task -> task.key.id == taskId);
        }
        for (RecentsPanel$TaskStackListener listener : new ArrayList<>(listeners)) {
            listener.onTaskRemoved(taskId);
        }
    }

    /** The loader of the recent tasks: this model. */
    public RecentsModel getRecentsTaskLoader() {
        return this;
    }

    public void registerTaskStackListener(RecentsPanel$TaskStackListener listener) {
        listeners.add(listener);
    }

    public void unregisterTaskStackListener(RecentsPanel$TaskStackListener listener) {
        listeners.remove(listener);
    }
}
