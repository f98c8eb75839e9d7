/*
 * Shows one recent task. bind stores the task, also as its FolderIconHolder, and puts the title on
 * the view and in its content description. launchTask starts a copy of the task's base intent,
 * either scaled up from this view or with no animation, and reports the outcome to a TaskCallback.
 * ANIMATION_PROGRESS stores a progress value and asks for a redraw on every set. Task and Task.Key
 * are the model objects a task view binds.
 */
package com.android.quickstep.views;

import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Log;
import android.util.Property;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.launcher3.FolderIconHolder;
import com.android.launcher3.TaskCallback;

import projekt.launcher.R;

/**
 * One recent task in the recents view.
 */
public class TaskView extends FrameLayout {

    /** How far the task view's launch animation has gone, from 0 to 1. */
    public static final Property<TaskView, Float> ANIMATION_PROGRESS = new FloatProperty<TaskView>("animationProgress") {
        @Override
        public void setValue(TaskView view, float value) {
            // invalidate asks for a new frame, so drawing follows each new progress value.
            view.animationProgress = value;
            view.invalidate();
        }

        @Override
        public Float get(TaskView view) {
            return view.animationProgress;
        }
    };

    /** Another name of ANIMATION_PROGRESS. */
    public static final Property<TaskView, Float> TRANSITION_PROGRESS = ANIMATION_PROGRESS;

    /** The task shown, or null before one is bound; holder is the same task. */
    public Task task;
    public FolderIconHolder holder;

    public float animationProgress;

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentsView getRecentsView() {
        // This casts the parent, so it is valid only while the view sits directly in a
        // RecentsView; a detached view returns null.
        return (RecentsView) getParent();
    }

    /** Shows the task: its title is what the view shows and announces. */
    public void bind(Task task) {
        this.task = task;
        // The same task goes into both fields; holder sees it through its FolderIconHolder base
        // type.
        holder = task;
        setContentDescription(task.title);
        ((TextView) findViewById(R.id.task_title)).setText(task.title);
    }

    /** Brings the task back to the front, growing it out of this view when animate is true; false when it cannot. */
    public boolean launchTask(boolean animate) {
        // The Intent copy constructor is used, so the flags added here never change the intent
        // held in the task's key.
        Intent intent = new Intent(task.key.baseIntent)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // makeCustomAnimation with 0 for both animations plays no window animation. The scale-up
        // grows from this view's full bounds, starting at its top-left (0, 0).
        ActivityOptions options = animate
                ? ActivityOptions.makeScaleUpAnimation(this, 0, 0, getWidth(), getHeight())
                : ActivityOptions.makeCustomAnimation(getContext(), 0, 0);
        boolean success = true;
        try {
            getContext().startActivity(intent, options.toBundle());
        } catch (ActivityNotFoundException | SecurityException e) {
            success = false;
        }
        // The callback learns the result whether or not the start worked, and the same value is
        // returned to the caller.
        new TaskCallback(this).accept(success);
        return success;
    }

    /** The task could not be brought back: the user is told. */
    public void onLaunchFailed(String tag) {
        Log.w(tag, "Failed to launch task " + task.key.id);
        Toast.makeText(getContext(), R.string.activity_not_found, Toast.LENGTH_SHORT).show();
    }

    /** A recent task: what identifies it and its title. */
    public static final class Task extends FolderIconHolder {
        public final Key key;
        public final CharSequence title;

        public Task(Key key, CharSequence title) {
            this.key = key;
            this.title = title;
            // info points to the key, so FolderIconHolder code that reads info sees this task's
            // key.
            info = key;
        }

        /** The task's id, the intent that started it and its user. */
        public static final class Key extends FolderIconHolder.Key {
            public Key(int id, Intent baseIntent, int userId) {
                super(id, baseIntent, userId);
            }
        }
    }
}
