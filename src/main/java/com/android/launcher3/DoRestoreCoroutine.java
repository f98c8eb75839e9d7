/*
 * Outer coroutine of the restore flow. It calls RestoreActivity.postOnUiThread with true, launches
 * DoRestoreCheckboxCoroutine on the IO dispatcher in the same scope, and attaches a
 * RestoreErrorHandler so the activity is called back when that job ends. The body does not wait
 * for the child job and returns Unit right after launching it.
 */
package com.android.launcher3;

import androidx.documentfile.provider.DocumentFile;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import projekt.launcher.activities.backupreset.RestoreActivity;

/* compiled from: RestoreActivity.kt */
@DebugMetadata(c = "projekt.launcher.activities.backupreset.RestoreActivity$doRestore$1", f = "RestoreActivity.kt", l = {}, m = "invokeSuspend")
public final class DoRestoreCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RestoreActivity $activity;
    public final DocumentFile $options;
    // Holds the CoroutineScope passed to create or invoke; invokeSuspend casts it back to launch
    // the child, so it must be set before the body runs.
    public Object scope;

    public DoRestoreCoroutine(RestoreActivity restoreActivity, DocumentFile importFile, Continuation<? super DoRestoreCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$activity = restoreActivity;
        this.$options = importFile;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        DoRestoreCoroutine doRestoreCoroutine = new DoRestoreCoroutine(this.$activity, this.$options, (Continuation) continuation);
        // Unlike DoRestoreCheckboxCoroutine, the scope is kept here because the body needs it to
        // launch the child job.
        doRestoreCoroutine.scope = obj;
        return (Continuation) doRestoreCoroutine;
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        CoroutineScope taskScope = (CoroutineScope) obj;
        DoRestoreCoroutine doRestoreCoroutine = new DoRestoreCoroutine(this.$activity, this.$options, (Continuation) continuation);
        doRestoreCoroutine.scope = taskScope;
        Unit unit = Unit.INSTANCE;
        doRestoreCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineScope taskScope = (CoroutineScope) this.scope;
        RestoreActivity.postOnUiThread(this.$activity, true);
        Job launch$default = BuildersKt.launch(taskScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DoRestoreCheckboxCoroutine(this.$activity, this.$options, (Continuation) null));
        RestoreActivity restoreActivity = this.$activity;
        // The arguments false and true register the handler for final completion, whether the job
        // succeeded, failed or was cancelled, and call it at once if the job has already finished.
        launch$default.invokeOnCompletion(false, true, new RestoreErrorHandler(restoreActivity));
        return Unit.INSTANCE;
    }
}
