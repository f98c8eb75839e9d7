package com.android.launcher3;

import android.graphics.Typeface;

/**
 * Delivers a loaded typeface to the callback when run, typically posted to another thread.
 */
public class TypefaceUpdater implements Runnable {

    public final FontRequestCallback target;

    public final Typeface typeface;

    public TypefaceUpdater(TypefaceDispatcher dispatcher, FontRequestCallback callback, Typeface typeface) {
        target = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        FontRequestCallback requestCallback = target;
        Typeface tf = typeface;
        // The callback must be a LoaderCallback, otherwise the cast throws; a null inner callback
        // just drops the result.
        FontResourceLoader.FontLoadCallback fontLoadCallback = ((FontRequestCallbacks.LoaderCallback) requestCallback).callback;
        if (fontLoadCallback != null) {
            fontLoadCallback.onFontLoaded(tf);
        }
    }
}
