package com.android.launcher3;

import projekt.launcher.activities.backupreset.RestoreActivity;

/* compiled from: RestoreActivity.kt */
@CoroutineDebugInfo(c = "projekt.launcher.activities.backupreset.RestoreActivity$doRestore$1", f = "RestoreActivity.kt", l = {}, m = "invokeSuspend")
public final class DoRestoreCoroutine extends SuspendLambdaBase implements TwoArgFunction {
    // Captured by the coroutine body; create and invoke copy both fields into each fresh instance.
    public final RestoreActivity $activity;
    public final ImportFile $options;
    public Object scope;

    public DoRestoreCoroutine(RestoreActivity restoreActivity, ImportFile importFile, CoroutineContinuation<? super DoRestoreCoroutine> continuation) {
        super(2, (CoroutineContinuation) continuation);
        this.$activity = restoreActivity;
        this.$options = importFile;
    }

    @Override
    public final CoroutineContinuation<UnitValue> create(Object obj, CoroutineContinuation<?> continuation) {
        DoRestoreCoroutine doRestoreCoroutine = new DoRestoreCoroutine(this.$activity, this.$options, (CoroutineContinuation) continuation);
        // The receiver scope is stored so invokeSuspend can launch the child job in it.
        doRestoreCoroutine.scope = obj;
        return (CoroutineContinuation) doRestoreCoroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        TaskScope taskScope = (TaskScope) obj;
        // Each invocation runs on a new instance, so state from earlier runs is never reused.
        DoRestoreCoroutine doRestoreCoroutine = new DoRestoreCoroutine(this.$activity, this.$options, (CoroutineContinuation) continuation);
        doRestoreCoroutine.scope = taskScope;
        UnitValue unit = UnitValue.INSTANCE;
        doRestoreCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ErrorMapper.throwOnFailure(obj);
        TaskScope taskScope = (TaskScope) this.scope;
        // The UI is updated before the background work is launched.
        RestoreActivity.postOnUiThread(this.$activity, true);
        // The restore runs on the IO dispatcher so file work stays off the main thread.
        TaskHandle launch$default = ResourceCloser.launch$default(taskScope, DispatcherPool.IO, 0, new DoRestoreCheckboxCoroutine(this.$activity, this.$options, (CoroutineContinuation) null), 2, (Object) null);
        RestoreActivity restoreActivity = this.$activity;
        ((CompletableTask) launch$default).invokeOnCompletion(false, true, new RestoreErrorHandler(restoreActivity));
        return UnitValue.INSTANCE;
    }
}
