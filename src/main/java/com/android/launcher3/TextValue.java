/*
 * An immutable holder for one string, set once in the constructor; null is accepted.
 */
package com.android.launcher3;

public class TextValue {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }
}
