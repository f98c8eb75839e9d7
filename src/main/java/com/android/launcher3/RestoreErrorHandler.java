/*
 * Completion callback for the restore job: whatever throwable it receives, including null, it
 * posts a DispatchRunnable for the activity to the activity's UI thread and returns Unit.
 */
package com.android.launcher3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import projekt.launcher.activities.backupreset.RestoreActivity;

public final class RestoreErrorHandler extends Lambda implements Function1 {
    public final RestoreActivity $activity;

    public RestoreErrorHandler(RestoreActivity restoreActivity) {
        super(1);
        this.$activity = restoreActivity;
    }

    @Override
    public Object invoke(Object throwable) {
        RestoreActivity restoreActivity = this.$activity;
        restoreActivity.runOnUiThread(new DispatchRunnable(restoreActivity));
        return Unit.INSTANCE;
    }
}
