/*
 * Coil fetcher that turns a Bitmap already in memory into a drawable result without any decoding.
 * It builds the drawable with resources from the request's context.
 */
package com.android.launcher3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import coil.bitmap.BitmapPool;
import coil.decode.DataSource;
import coil.decode.Options;
import coil.fetch.DrawableResult;
import coil.fetch.Fetcher;
import coil.size.Size;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapDrawableTransformation implements Fetcher {

    @Override
    public boolean handles(Object data) {
        // The data is cast to Bitmap first, so other types throw ClassCastException; every Bitmap
        // is accepted.
        Fetcher.DefaultImpls.handles(this, (Bitmap)data);
        return true;
    }

    @Override
    public String key(Object data) {
        Bitmap bitmap = (Bitmap)data;
        // No cache key is given for any bitmap.
        return null;
    }

    @Override
    public Object fetch(BitmapPool bitmapPool, Object data, Size options, Options interceptorChain, Continuation continuation) {
        Resources resources;
        Bitmap bitmap = (Bitmap)data;
        // The resources come from the context held by the Options argument, here named
        // interceptorChain, and are checked for null before the drawable is built.
        resources = interceptorChain.getContext().getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        // The bitmap is already in memory, so it is wrapped as an unsampled drawable.
        return new DrawableResult(new BitmapDrawable(resources, bitmap), false, DataSource.MEMORY);
    }
}
