/*
 * Moves a font load result onto the Handler's thread instead of calling back directly. dispatch
 * posts a TypefaceUpdater carrying the typeface when resultCode is 0, and a CallbackRunnable
 * carrying the code for any other value; both are given this dispatcher and the
 * FontRequestCallback. onTypefaceResult passes a FontFetcher.Result on to dispatch.
 */
package com.android.launcher3;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.provider.FontsContractCompat;

public class TypefaceDispatcher {
    public final Handler handler;
    public final FontsContractCompat.FontRequestCallback target;

    public TypefaceDispatcher(FontsContractCompat.FontRequestCallback target, Handler handler) {
        this.target = target;
        this.handler = handler;
    }

    public void dispatch(FontLoadResult.Response result) {
        if (result.resultCode == 0) {
            Typeface typeface = result.typeface;
            handler.post(new TypefaceUpdater(this, target, typeface));
        }
        else {
            handler.post(new CallbackRunnable(this, target, result.resultCode));
        }
    }

    /** The form that the font worker's consumer (ItemConsumer) calls: hands the result on to dispatch. */
    public void onTypefaceResult(FontFetcher.Result result) {
        dispatch(result);
    }
}
