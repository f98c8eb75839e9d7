package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import coil.request.ErrorResult;
import coil.request.SuccessResult;
import coil.target.Target;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base image task whose operations do nothing by default.
 */
public abstract class SuspendImageTask {

    public SuspendImageTask() {
    }

    public SuspendImageTask(DefaultConstructorMarker options) {
    }

    /**
     * Returns Unit.INSTANCE right away and never calls $completion.
     */
    public Object success(
            SuccessResult iconRequest,
            Continuation<? super Unit> $completion) {
        return Unit.INSTANCE;
    }


    public Object error(ErrorResult req,
            Continuation<? super Unit> $completion) {
        return Unit.INSTANCE;
    }

    public Target getTarget(){
        // No placeholder by default, so callers must handle null.
        return null;
    }

    public void clear(){
    }
    /**
     * Applies a loaded bitmap to a drawable; does nothing by default.
     */
    public void start(Drawable drawable, Bitmap icon) {
    }
}
