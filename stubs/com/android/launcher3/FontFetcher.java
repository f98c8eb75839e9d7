// Stand-in for AndroidX core's font request worker (package-private in the served library).
package com.android.launcher3;

import android.graphics.Typeface;

/**
 * Fetches fonts from a font provider and hands each result to a consumer (ItemConsumer).
 */
public class FontFetcher {

    /** The result that the worker hands on: the same as a FontLoadResult.Response. */
    public static class Result extends FontLoadResult.Response {
        public Result(Typeface typeface, int resultCode) {
            super(typeface, resultCode);
        }
    }
}
