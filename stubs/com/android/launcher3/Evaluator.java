// Stand-in for the obfuscated value parser interface that FloatConverter implements (Lottie's own is ValueParser).
package com.android.launcher3;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

/** Reads a value scaled by a factor. */
public interface Evaluator {
    Object evaluate(JsonReader reader, float scale) throws IOException;
}
