/*
 * Reads a float from a Progress value and multiplies it by the given factor; it keeps no state.
 */
package com.android.launcher3;

public class ProgressEvaluator implements Evaluator {

    public static final ProgressEvaluator INSTANCE = new ProgressEvaluator();

    @Override
    public Object evaluate(Progress value, float multiplyFactor) throws FontLoadException {
        return ValueUtils.readFloat(value) * multiplyFactor;
    }

}
