package com.android.launcher3;

/**
 * An integer array with a flags variable recording which of its indices hold a set value.
 * The second constructor instead stores a code and a string.
 */
public class FlaggedIntArray {
    /**
     * Bit i set means index i of the int array holds a set value; only indices 0 to 31 fit in the
     * int.
     */
    public int flags;

    public FlaggedIntArray() {
        values = new int[10];
    }

    public FlaggedIntArray(int myFlags, String mValues) {
        this.flags = myFlags;
        this.values = mValues;
    }

    /**
     * Holds an int[] from the first constructor or a String from the second, so the int[] casts
     * throw on the second form.
     */
    public final Object values;

    /** Returns the value at index 7 if it was set, else 65535. */
    public int getSeventhValue() {
        int v = 0xffff;
        if ((flags & 1 << 7) != 0) {
            v = ((int[]) values)[7];
        }
        return v;
    }

    public FlaggedIntArray setValue(int index, int value) {
        // Out-of-range indices are ignored silently, leaving flags and values unchanged.
        if (0 <= index && index < ((int[]) values).length) {
            flags |= 1 << index;
            ((int[]) values)[index] = value;
        }
        return this;
    }
}
