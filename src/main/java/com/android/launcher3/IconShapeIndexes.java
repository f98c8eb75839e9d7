/*
 * Static helpers that turn values into zero-based branch indexes.
 */
package com.android.launcher3;

/**
 * The branch index that a switch over an enum takes: the constant's place in its declaration.
 */
public final class IconShapeIndexes {

    public static int getIndex(Enum<?> value) {
        return value.ordinal();
    }

    /** The case of the predictions divider type (1 none, 2 line, 3 label): its place from 0. */
    public static int toDividerMode(int dividerType) {
        // Shifts the types to start at 0: none 1 becomes 0, and label 3 becomes 2.
        return dividerType - 1;
    }
}
