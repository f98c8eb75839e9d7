/*
 * Builds a per-task floating menu in the drag layer, placed at the task view's on-screen top-left.
 * Its dismiss and pin items each run their action and then close the menu with animation. Closing
 * goes through handleClose, which either completes at once or fades out and completes from a
 * DispatchRunnable end action. isOfType lets the floating-view lookups find this menu by its
 * task-menu type bit.
 */
package com.android.quickstep.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.DispatchRunnable;
import com.android.launcher3.TaggedClickListener;
import com.android.quickstep.TaskSystemShortcut;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The menu of a recent task, opened over its task view.
 */
public class TaskMenuView extends AbstractFloatingView {

    /** Scratch rect for the bounds of the task view the menu opens over. */
    public static final Rect TEMP_RECT = new Rect();

    /** Set once a close has taken the menu away. */
    public boolean mMenuHidden;

    public TaskMenuView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /** Opens the menu over the task view. */
    public static void showForTask(TaskView taskView) {
        ProjektLauncher launcher = ProjektLauncher.getLauncher(taskView.getContext());
        TaskMenuView menu = (TaskMenuView) launcher.getLayoutInflater()
                .inflate(R.layout.task_menu, launcher.getDragLayer(), false);
        menu.findViewById(R.id.task_menu_dismiss).setOnClickListener(v -> {
            // The action runs first and the menu closes after it; the sweep animates the task
            // view, independently of the menu's fade.
            TaskSystemShortcut.KillTask.dismissTask(taskView, launcher, v);
            menu.close(true);
        });
        // Built once per menu and used by the pin item's click below; the holder argument is null.
        TaggedClickListener pin = new TaggedClickListener(new TaskSystemShortcut.Pin(), launcher, taskView, null);
        menu.findViewById(R.id.task_menu_pin).setOnClickListener(v -> {
            pin.onClick(v);
            menu.close(true);
        });
        // TEMP_RECT is a shared static scratch rect. Its left and top are copied into the menu's
        // position straight away, before anything else can reuse it.
        taskView.getGlobalVisibleRect(TEMP_RECT);
        menu.setX(TEMP_RECT.left);
        menu.setY(TEMP_RECT.top);
        // isOpen is set only after the menu is in the drag layer, so lookups of open views find it
        // only once it is there.
        launcher.getDragLayer().addView(menu);
        menu.mMenuHidden = false;
        menu.isOpen = true;
    }

    @Override
    protected boolean isOfType(int type) {
        // This is a bit test: any query mask that contains the task-menu bit matches, whatever
        // other bits it carries.
        return (type & TYPE_TASK_MENU) != 0;
    }

    @Override
    public void handleClose(boolean animate) {
        hideMenu(animate);
    }

    /** Fades the menu out, or takes it away at once. */
    public void hideMenu(boolean animate) {
        // Without animation the close completes on the spot. With animation, completion waits for
        // the fade's end action.
        if (!animate) {
            onCloseComplete();
            return;
        }
        // The fade length is the platform's short animation time.
        animate().alpha(0f).setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime))
                .withEndAction(new DispatchRunnable(this)).start();
    }
}
