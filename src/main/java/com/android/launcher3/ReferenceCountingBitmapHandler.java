/*
 * Marks the bitmap behind a successful image request as no longer valid in a shared reference
 * counter.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import coil.bitmap.BitmapReferenceCounter;
import coil.request.SuccessResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ReferenceCountingBitmapHandler extends SuspendImageTask {

    public final BitmapReferenceCounter referenceCounter;

    public ReferenceCountingBitmapHandler(BitmapReferenceCounter referenceCounter) {
        super(null);
        Intrinsics.checkNotNullParameter(referenceCounter, "referenceCounter");
        this.referenceCounter = referenceCounter;
    }

    @Override
    public Object success(SuccessResult request, Continuation<? super Unit> continuation) {
        // Only a BitmapDrawable carries a Bitmap. Any other drawable, or a drawable with no
        // bitmap, leaves the counter unchanged.
        BitmapDrawable drawable = request.getDrawable() instanceof BitmapDrawable ?
                (BitmapDrawable)request.getDrawable() : null;
        Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
        if (bitmap != null) {
            referenceCounter.setValid(bitmap, false);
        }

        // Returns Unit.INSTANCE at once, so the call completes without suspending.
        return Unit.INSTANCE;
    }

}
