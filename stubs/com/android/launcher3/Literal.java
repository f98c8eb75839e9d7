// Stand-in for a literal (a returned value) of the Tag Manager script runtime (not served).
package com.android.launcher3;

/** Wraps the value that a statement gives back. */
public class Literal extends Value {
    public final Value value;

    public Literal(Value value) {
        this.value = value;
    }
}
