// Stand-in for a value of the Tag Manager script runtime (not served) that MacroCall works on.
package com.android.launcher3;

/** A script value; NULL is the null value. */
public class Value {
    public static final Value NULL = new Value();

    public String asString() {
        return this == NULL ? "null" : toString();
    }

    public Value copy() {
        return this;
    }
}
