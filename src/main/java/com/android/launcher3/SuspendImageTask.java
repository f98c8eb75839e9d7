package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Base image task whose operations do nothing by default.
 */
public abstract class SuspendImageTask {

    public SuspendImageTask() {
    }

    public SuspendImageTask(ImageTaskOptions options) {
    }

    /**
     * Returns UnitResult.INSTANCE right away and never calls $completion.
     */
    public Object loadIcon(
            IconRequest iconRequest,
            Callback2<? super UnitResult> $completion) {
        return UnitResult.INSTANCE;
    }


    public Object loadBadge(BadgeRequest req,
            Callback2<? super UnitResult> $completion) {
        return UnitResult.INSTANCE;
    }

    public Placeholder getPlaceholder(){
        // No placeholder by default, so callers must handle null.
        return null;
    }

    public void clear(){
    }
    /**
     * Applies a loaded bitmap to a drawable; does nothing by default.
     */
    public void applyIconBitmap(Drawable drawable, Bitmap icon) {
    }
}
