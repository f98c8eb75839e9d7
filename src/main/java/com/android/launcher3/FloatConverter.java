/*
 * Evaluator singleton that passes each JsonReader and float straight to FloatParser.INSTANCE.parse
 * and returns its result, letting any IOException propagate.
 */
package com.android.launcher3;

import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class FloatConverter implements Evaluator {
    public static final FloatConverter INSTANCE = new FloatConverter();

    @Override
    public Object evaluate(JsonReader frame, float i) throws IOException {
        return FloatParser.INSTANCE.parse(frame, i);
    }
}
