/*
 * Each time a view is attached to a window, it calls a Kotlin function with that view. Detaching
 * only checks the view for null and calls nothing.
 */
package com.android.launcher3;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public final Function1 callback;

    public ViewAttachListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Fails fast, naming the parameter "v", if null arrives, so the callback never receives
        // null.
        Intrinsics.checkParameterIsNotNull(v, "v");
        callback.invoke(v);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Intrinsics.checkParameterIsNotNull(v, "v");
    }
}
