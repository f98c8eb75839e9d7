/*
 * A Coil decoder that reads the whole input into a discarding sink, closes it and always returns
 * the same placeholder. That placeholder is an empty ColorDrawable marked as not sampled. handles
 * returns false for every source and MIME type.
 */
package com.android.launcher3;

import android.graphics.drawable.ColorDrawable;

import coil.bitmap.BitmapPool;
import coil.decode.DecodeResult;
import coil.decode.Decoder;
import coil.decode.Options;
import coil.size.Size;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public final class PlaceholderLoader implements Decoder {
    public static final PlaceholderLoader INSTANCE = new PlaceholderLoader();
    public static final DecodeResult PLACEHOLDER = new DecodeResult(new ColorDrawable(), false);
    /**
     * Okio.blackhole accepts and drops every byte written to it, so one shared instance serves
     * every call.
     */
    public static final Sink NO_OP_ACTION = Okio.blackhole();

    @Override
    public Object decode(BitmapPool pool, BufferedSource source, Size size, Options options, Continuation<? super DecodeResult> continuation) {
        // Drain the whole source into a discarding sink, closing it afterwards either way.
        try {
            source.readAll(NO_OP_ACTION);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(source, th);
            }
        }
        // On success the source is closed with no cause before the shared placeholder is returned.
        CloseableKt.closeFinally(source, null);
        return PLACEHOLDER;
    }

    @Override
    public boolean handles(BufferedSource source, String str) {
        return false;
    }
}
