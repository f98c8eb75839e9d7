package com.android.launcher3;

import android.widget.CheckBox;

import projekt.launcher.activities.backupreset.RestoreActivity;

/* compiled from: RestoreActivity.kt */
@CoroutineDebugInfo(c = "projekt.launcher.activities.backupreset.RestoreActivity$doRestore$1$1", f = "RestoreActivity.kt", l = {}, m = "invokeSuspend")
public final class DoRestoreCheckboxCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    public final RestoreActivity $activity;
    public final ImportFile $options;

    public DoRestoreCheckboxCoroutine(RestoreActivity restoreActivity, ImportFile importFile, CoroutineContinuation<? super DoRestoreCheckboxCoroutine> continuation) {
        super(2, (CoroutineContinuation) continuation);
        this.$activity = restoreActivity;
        this.$options = importFile;
    }

    @Override
    public final CoroutineContinuation<UnitValue> create(Object obj, CoroutineContinuation<?> continuation) {
        // No scope is stored here because the body never reads it.
        return (CoroutineContinuation) new DoRestoreCheckboxCoroutine(this.$activity, this.$options, (CoroutineContinuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        TaskScope taskScope = (TaskScope) obj;
        DoRestoreCheckboxCoroutine doRestoreCheckboxCoroutine = new DoRestoreCheckboxCoroutine(this.$activity, this.$options, (CoroutineContinuation) continuation);
        UnitValue unit = UnitValue.INSTANCE;
        doRestoreCheckboxCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ErrorMapper.throwOnFailure(obj);
        // The checkbox states are read when the body runs, not when the coroutine is built, so
        // later toggles before launch still count.
        RestoreFileHelper.INSTANCE.restoreProfile(this.$activity, this.$options, ((CheckBox) this.$activity.binding.settingsCheckBox).isChecked(), ((CheckBox) this.$activity.binding.bookmarksCheckBox).isChecked(), ((CheckBox) this.$activity.binding.iconsCheckBox).isChecked());
        return UnitValue.INSTANCE;
    }
}
