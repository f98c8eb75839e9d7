/*
 * Runnable that delivers an already retrieved Typeface to a FontRequestCallback by calling
 * onTypefaceRetrieved when it runs.
 */
package com.android.launcher3;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

public class TypefaceUpdater implements Runnable {

    public final FontRequestCallback target;

    public final Typeface typeface;

    /**
     * The dispatcher argument is not stored; only the callback and the typeface are kept for run.
     */
    public TypefaceUpdater(TypefaceDispatcher dispatcher, FontRequestCallback callback, Typeface typeface) {
        target = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        FontRequestCallback requestCallback = target;
        Typeface tf = typeface;
        requestCallback.onTypefaceRetrieved(tf);
    }
}
