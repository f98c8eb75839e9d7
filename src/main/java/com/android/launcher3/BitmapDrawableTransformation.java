package com.android.launcher3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Only the Bitmap cast matters; any other data fails with ClassCastException.
 */
public final class BitmapDrawableTransformation implements DataHandler {

    @Override
    public boolean handles(Object data) {
        // The default's answer is ignored, so every Bitmap is accepted.
        DataHandler.DefaultImpls.handles(this, (Bitmap)data);
        return true;
    }

    @Override
    public String describe(Object data) {
        Bitmap bitmap = (Bitmap)data;
        // No description is produced for any bitmap.
        return null;
    }

    @Override
    public Object handleData(BitmapPool bitmapPool, Object data, Options options, RequestContext interceptorChain, Callback2 continuation) {
        Resources resources;
        Bitmap bitmap = (Bitmap)data;
        resources = interceptorChain.context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // The bitmap is already in memory, so it is wrapped as an unsampled drawable.
        return new DrawableResult(new BitmapDrawable(resources, bitmap), false, CacheStrategy.MEMORY);
    }
}
