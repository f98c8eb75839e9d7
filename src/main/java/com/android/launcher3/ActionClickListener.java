/*
 * Routes one shared View.OnClickListener to sixteen different click actions, one per constructor
 * overload, so a single class can serve many screens. Each constructor stores its argument in
 * target and fixes a type code, and onClick switches on that code, casts target back to the
 * matching class and runs its action. The actions cover launcher UI (going to all apps, recents
 * dismissal, task menus, folder popups) and settings pages (add-action, add-folder and add-tab
 * dialogs, checkbox and switch toggling, copying text). Neither field changes after construction,
 * so a listener always runs the same action.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.android.launcher3.folder.Folder;
import com.android.launcher3.views.BottomUserEducationView;
import com.android.quickstep.views.RecentsView;
import com.android.quickstep.views.TaskMenuView;
import com.android.quickstep.views.TaskView;

import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.RestoreActivity;
import projekt.launcher.fragments.layout.OverviewCustomizationFragment;
import projekt.launcher.fragments.layout.pages.ButtonEnableWatcher;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.views.EditBottomSheet;

/**
 * Shared click listener; {@link #type} selects which target's click action runs.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * The object whose action onClick runs; its runtime class must match the cast in the branch
     * chosen by type, since it is stored only as Object.
     */
    public final Object target;
    /**
     * Branch selector fixed by the constructor used: each of the sixteen constructors sets a
     * distinct code from 0 to 15, and 15 reaches the default branch.
     */
    public final int type;

    public ActionClickListener(CheckBox target) {
        this.type = 10;
        this.target = target;
    }

    public ActionClickListener(TextView target) {
        this.type = 14;
        this.target = target;
    }

    public ActionClickListener(SwitchCompat target) {
        this.type = 15;
        this.target = target;
    }

    public ActionClickListener(Hotseat target) {
        this.type = 0;
        this.target = target;
    }

    public ActionClickListener(Folder target) {
        this.type = 1;
        this.target = target;
    }

    public ActionClickListener(BaseActivity target) {
        this.type = 13;
        this.target = target;
    }

    public ActionClickListener(BottomUserEducationView target) {
        this.type = 2;
        this.target = target;
    }

    public ActionClickListener(RecentsView target) {
        this.type = 3;
        this.target = target;
    }

    public ActionClickListener(TaskMenuView target) {
        this.type = 4;
        this.target = target;
    }

    public ActionClickListener(TaskView target) {
        this.type = 5;
        this.target = target;
    }

    public ActionClickListener(ProjektLauncher target) {
        this.type = 6;
        this.target = target;
    }

    public ActionClickListener(ActionChooserActivity target) {
        this.type = 7;
        this.target = target;
    }

    public ActionClickListener(RestoreActivity target) {
        this.type = 8;
        this.target = target;
    }

    public ActionClickListener(OverviewCustomizationFragment target) {
        this.type = 9;
        this.target = target;
    }

    public ActionClickListener(DrawerFolderFragment target) {
        this.type = 11;
        this.target = target;
    }

    public ActionClickListener(DrawerTabFragment target) {
        this.type = 12;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each case casts target to the class its constructor accepted and ends with break, so
        // exactly one action runs per click.
        switch (this.type) {
            case 0: {
                Hotseat self = (Hotseat)this.target;
                ProjektLauncher hub = self.target;
                LauncherState item = LauncherState.ALL_APPS;
                // Does nothing if the launcher is already in ALL_APPS, so a repeat tap gives no
                // second haptic buzz, log entry or state change.
                if(hub.isInState(item)) {
                    break;
                }

                // Feedback and logging come before goToState, so both happen only when the state
                // really changes.
                self.target.workspace.performHapticFeedback(0, 1);
                self.target.getUserEventDispatcher().logActionOnControl(0, 1);
                self.target.stateManager.goToState(item);
                break;
            }
            case 1: {
                ((Folder)this.target).popup.show();
                break;
            }
            case 2: {
                BottomUserEducationView indicator = (BottomUserEducationView)this.target;
                int id = BottomUserEducationView.CLOSE_DURATION;
                indicator.handleClose(true);
                break;
            }
            case 3: {
                RecentsView recents_view = (RecentsView)this.target;
                String string = RecentsView.TAG;
                // Gathers one dismiss animation for each task view into a single AnimatorSet, each
                // with a 300 ms duration, so all tasks animate out together.
                AnimatorSet set = new AnimatorSet();
                PendingAnimation listener = new PendingAnimation(set);
                int child_count = recents_view.getTaskViewCount();
                for(int i = 0; i < child_count; ++i) {
                    recents_view.addDismissedTaskAnimations(recents_view.getChildAt(i), set, 300L);
                }

                // The PendingAnimation is stored on the view and given its end callback before
                // runDismissAnimation starts it, so the callback is registered before the
                // animation can end.
                recents_view.pendingAnimation = listener;
                AnimationEndCallback end_runnable = new AnimationEndCallback(recents_view, 1);
                listener.endListeners.add(end_runnable);
                recents_view.runDismissAnimation(listener);
                break;
            }
            case 4: {
                // Closes the task menu with animation; the menu is held as an
                // AbstractFloatingView, and only close is called on it.
                AbstractFloatingView task_menu_view = (TaskMenuView)this.target;
                Rect rect = TaskMenuView.TEMP_RECT;
                task_menu_view.close(true);
                break;
            }
            case 5: {
                TaskView task_view = (TaskView)this.target;
                Property<TaskView, Float> property = TaskView.ANIMATION_PROGRESS;
                // Opens the task menu anchored to the clicked task's view.
                TaskMenuView.showForTask(task_view);
                break;
            }
            case 6: {
                ProjektLauncher launcher = (ProjektLauncher)this.target;
                ProjektLauncher projektlauncher = ProjektLauncher.instance;
                Intrinsics.checkNotNullParameter(launcher, "this$0");
                Intrinsics.checkNotNullParameter(v, "v");
                // Acts only when the button is fully opaque, so taps while it is faded or fading
                // are ignored.
                if(((double)v.getAlpha()) == 1.0) {
                    int default_page_index = launcher.workspace.getDefaultPage();
                    Workspace workspace = launcher.workspace;
                    // Saves only when the current page differs from the default; for example,
                    // default page 0 and current page 2 stores 2 under "default_page_id", while
                    // tapping on page 0 does nothing.
                    if(default_page_index != workspace.currentPage) {
                        workspace.performHapticFeedback(0, 1);
                        SharedPreferences.Editor editor = App.getDefaultPrefs().edit();
                        Intrinsics.checkNotNullExpressionValue(editor, "editor");
                        editor.putInt("default_page_id", launcher.workspace.currentPage);
                        // apply writes the preference asynchronously, so the icon update below
                        // does not wait for storage.
                        editor.apply();
                        // Changes the button icon to show the current page is now the default.
                        launcher.getDefaultPageButton().setImageDrawable(ContextCompat.getDrawable(launcher, R.drawable.ic_default_page_button));
                    }
                }

                break;
            }
            case 7: {
                Activity action_chooser_activity = (ActionChooserActivity)this.target;
                int request_code = ActionChooserActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(action_chooser_activity, "this$0");
                // Closes the chooser without setting a result on it here.
                action_chooser_activity.finish();
                break;
            }
            case 8: {
                Activity restore_activity = (RestoreActivity)this.target;
                Intrinsics.checkNotNullParameter(restore_activity, "this$0");
                // Closes the restore screen and lets a shared-element transition, if any, run
                // back.
                restore_activity.finishAfterTransition();
                break;
            }
            case 9: {
                OverviewCustomizationFragment overview_customization_fragment = (OverviewCustomizationFragment)this.target;
                String[] default_items = OverviewCustomizationFragment.defaultItems;
                // The adapter is an inner class, so it is created through the fragment instance
                // and can reach that fragment's state.
                OverviewCustomizationFragment.ActionsAdapter actions_adapter = overview_customization_fragment.new ActionsAdapter();
                View container = overview_customization_fragment.getLayoutInflater().inflate(R.layout.select_custom_action_dialog, null, false);
                Spinner spinner = container.findViewById(R.id.spinner);
                spinner.setAdapter(actions_adapter);
                // Both the spinner selection listener and the OK handler get the fragment, so the
                // chosen action is applied back to it.
                spinner.setOnItemSelectedListener(new ActionSelectedListener(overview_customization_fragment));
                AlertDialog.Builder dialog_builder = new AlertDialog.Builder(overview_customization_fragment.requireContext());
                dialog_builder.setView(container);
                dialog_builder.setTitle(R.string.add_action);
                dialog_builder.setPositiveButton(android.R.string.ok, new DialogClickListener(overview_customization_fragment))
                        .setNegativeButton(android.R.string.cancel, DialogClickHandler.DISMISS)
                        .show();
                break;
            }
            case 10: {
                CheckBox check_box = (CheckBox)this.target;
                if(check_box.isEnabled()) {
                    int visibility = check_box.getVisibility();
                    // A visibility of 0 is View.VISIBLE, so the box flips only when it is both
                    // enabled and visible; a disabled or hidden box ignores the click.
                    if((visibility == 0 ? true : false)) {
                        check_box.setChecked((check_box.isChecked() ? false : true));
                    }
                }
                break;
            }
            case 11: {
                DrawerFolderFragment folder_fragment = (DrawerFolderFragment)this.target;
                int default_tab_id = DrawerFolderFragment.DEFAULT_TAB_ID;
                LayoutInflater inflater = folder_fragment.getLayoutInflater();
                View container2 = inflater.inflate(R.layout.create_new_folder_dialog, null, false);
                EditText edit_text = container2.findViewById(R.id.edit);
                Context context = folder_fragment.requireContext();
                AlertDialog.Builder dialog_builder2 = new AlertDialog.Builder(context);
                dialog_builder2.setView(container2);
                dialog_builder2.setTitle(R.string.pages_drawer_folder_add);
                // The OK handler is given the text field so it can read the folder name when
                // pressed.
                dialog_builder2.setPositiveButton(android.R.string.ok, new DialogClickHandler2(folder_fragment, edit_text)).setNegativeButton(android.R.string.cancel, DialogClickHandler.DRAWER_FOLDER);
                AlertDialog alert_dialog = dialog_builder2.create();
                // The dialog must be shown before getButton returns its buttons, so OK is disabled
                // only after show.
                alert_dialog.show();
                // OK (BUTTON_POSITIVE, value -1) starts disabled because the name field starts
                // empty; a ButtonEnableWatcher tied to the dialog is then attached to the field.
                alert_dialog.getButton(-1).setEnabled(false);
                edit_text.addTextChangedListener(new ButtonEnableWatcher(null, alert_dialog));
                break;
            }
            case 12: {
                DrawerTabFragment tab_fragment = (DrawerTabFragment)this.target;
                int default_tab_index = DrawerTabFragment.DEFAULT_TAB_INDEX;
                Intrinsics.checkNotNullParameter(tab_fragment, "this$0");
                LayoutInflater inflater2 = tab_fragment.getLayoutInflater();
                // The binding's primary view is the dialog body and its secondary view is the name
                // field; both are cast to the expected widget types.
                CommonRecyclerViewBinding binding = CommonRecyclerViewBinding.inflate(inflater2, null, false);
                Context context2 = tab_fragment.requireContext();
                AlertDialog.Builder dialog_builder3 = new AlertDialog.Builder(context2);
                ScrollView container3 = (ScrollView) binding.primary;
                dialog_builder3.setView(container3);
                dialog_builder3.setTitle(R.string.pages_drawer_tabs_add);
                // The OK handler gets the whole binding so it can read the entered values from it.
                dialog_builder3.setPositiveButton(android.R.string.ok, new DialogClickHandler2(tab_fragment, binding));
                dialog_builder3.setNegativeButton(android.R.string.cancel, DialogClickHandler.DRAWER_FOLDER);
                // show returns the dialog here, and after that the positive button exists and can
                // be disabled until text is entered.
                AlertDialog alert_dialog = dialog_builder3.show();
                alert_dialog.getButton(-1).setEnabled(false);
                EditText edit_text2 = (EditText) binding.secondary;
                Intrinsics.checkNotNullExpressionValue(edit_text2, "dialogBinding.edit");
                edit_text2.addTextChangedListener(new ButtonEnableWatcher(null, alert_dialog));
                edit_text2 = (EditText) binding.secondary;
                Intrinsics.checkNotNullExpressionValue(edit_text2, "dialogBinding.edit");
                // Posts the follow-up runnable only when the field actually took focus, and
                // because it is posted it runs after the current layout pass.
                if(edit_text2.requestFocus()) {
                    edit_text2.post(new DispatchRunnable(edit_text2));
                }

                break;
            }
            case 13: {
                ProjektLauncher launcher2 = (ProjektLauncher)this.target;
                Intrinsics.checkNotNullParameter(launcher2, "$launcher");
                Intrinsics.checkNotNullParameter(v, "view");
                // Closes any open floating views and ends the auto-cancel action mode before
                // leaving the launcher for settings.
                AbstractFloatingView.closeOpenViews(launcher2, true, 1023);
                launcher2.finishAutoCancelActionMode();
                Intent intent = new Intent(v.getContext(), SettingsActivity.class);
                intent.addFlags(270532608);
                // The extra asks SettingsActivity to open its widgets section directly.
                intent.putExtra("launch_widgets_fragment", true);
                // The activity is started from the clicked view's context, not from the launcher
                // field.
                v.getContext().startActivity(intent);
                break;
            }
            case 14: {
                // Copies the target's text to the clipboard through the launcher's shared utility.
                LauncherUtils.copyTextToClipboard(((TextView)this.target));
                break;
            }
            // Reached only by type 15, the SwitchCompat constructor, since every other code from 0
            // to 14 has its own case.
            default: {
                SwitchCompat switch_compat = (SwitchCompat)this.target;
                // toggle flips the checked state, which also fires the switch's own change
                // listener if one is set.
                switch_compat.toggle();
                break;
            }
        }
    }
}
