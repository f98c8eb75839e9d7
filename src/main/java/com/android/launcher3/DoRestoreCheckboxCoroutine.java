/*
 * Coroutine body that performs the profile restore by reading the restore screen's wallpaper,
 * preferences and database checkboxes and passing their states, with the chosen DocumentFile, to
 * RestoreFileHelper.restoreProfile. DoRestoreCoroutine launches it on the IO dispatcher. The body
 * has no suspension points, so invokeSuspend runs the whole restore in a single call and returns
 * Unit.
 */
package com.android.launcher3;

import android.widget.CheckBox;
import androidx.documentfile.provider.DocumentFile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import projekt.launcher.activities.backupreset.RestoreActivity;

/* compiled from: RestoreActivity.kt */
@DebugMetadata(c = "projekt.launcher.activities.backupreset.RestoreActivity$doRestore$1$1", f = "RestoreActivity.kt", l = {}, m = "invokeSuspend")
public final class DoRestoreCheckboxCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The captured activity supplies the three checkboxes through its binding, and $options is the
    // file the restore reads from.
    public final RestoreActivity $activity;
    public final DocumentFile $options;

    public DoRestoreCheckboxCoroutine(RestoreActivity restoreActivity, DocumentFile importFile, Continuation<? super DoRestoreCheckboxCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$activity = restoreActivity;
        this.$options = importFile;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a fresh instance for each start so every run has its own continuation; the scope
        // argument is ignored.
        return (Continuation) new DoRestoreCheckboxCoroutine(this.$activity, this.$options, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        CoroutineScope taskScope = (CoroutineScope) obj;
        // Builds a new instance and runs its body directly, returning Unit whatever the body
        // produced.
        DoRestoreCheckboxCoroutine doRestoreCheckboxCoroutine = new DoRestoreCheckboxCoroutine(this.$activity, this.$options, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        doRestoreCheckboxCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any restore work starts.
        ResultKt.throwOnFailure(obj);
        RestoreFileHelper.INSTANCE.restoreProfile(this.$activity, this.$options, ((CheckBox) this.$activity.binding.wallpaperCheckbox).isChecked(), ((CheckBox) this.$activity.binding.preferencesCheckbox).isChecked(), ((CheckBox) this.$activity.binding.databaseCheckbox).isChecked());
        return Unit.INSTANCE;
    }
}
