package com.android.launcher3;

/**
 * Holds no state, so the shared INSTANCE can be reused by every caller.
 */
public class FloatConverter implements Evaluator {
    public static final FloatConverter INSTANCE = new FloatConverter();

    @Override
    public Object evaluate(Progress frame, float i) throws ReadException {
        return ValueReaders.readFloat(frame, i);
    }
}
