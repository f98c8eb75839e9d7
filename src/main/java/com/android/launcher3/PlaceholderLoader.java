package com.android.launcher3;

import android.graphics.drawable.ColorDrawable;

public final class PlaceholderLoader implements Loader {
    public static final PlaceholderLoader INSTANCE = new PlaceholderLoader();
    public static final DecodeResult PLACEHOLDER = new DecodeResult(new ColorDrawable(), false);
    public static final DataSink NO_OP_ACTION = new DiscardingSink();

    @Override
    public Object load(BitmapPool pool, DataSource source, TargetSize size, DecodeOptions options, ResultContinuation<? super DecodeResult> continuation) {
        // Drain the whole source into a discarding sink, closing it afterwards either way.
        try {
            source.readAll(NO_OP_ACTION);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                Closeables.closeFinally(source, th);
            }
        }
        Closeables.closeFinally(source, null);
        return PLACEHOLDER;
    }

    @Override
    public boolean canHandle(DataSource source, String str) {
        return false;
    }
}
