// Stand-in for AndroidX core's font request result (package-private in the served library).
package com.android.launcher3;

import android.graphics.Typeface;

/**
 * What a font request gives: the typeface, or the code of its failure.
 */
public class FontLoadResult {

    /** Result code 0 with the loaded typeface, or a failure code without one. */
    public static class Response {
        public final Typeface typeface;
        public final int resultCode;

        public Response(Typeface typeface, int resultCode) {
            this.typeface = typeface;
            this.resultCode = resultCode;
        }
    }
}
