/*
 * An immutable value: every field is final and set once in the constructor. Copies made by clone
 * therefore never change independently of the original.
 */
package com.android.launcher3;

/**
 * A named header with a numeric value and an optional payload, held by CommonRecyclerViewBinding
 * kind 11. clone copies the fields; the payload itself is shared.
 */
public final class HeaderInfo implements Cloneable {
    public final String name;
    public final long value;
    public final Object payload;

    public HeaderInfo(String name, long value, Object payload) {
        this.name = name;
        this.value = value;
        this.payload = payload;
    }

    @Override
    public HeaderInfo clone() {
        // The payload is passed as the same reference, so changes made inside a mutable payload
        // show through every copy.
        return new HeaderInfo(name, value, payload);
    }
}
