/*
 * Declares a final class with no members of its own.
 */
package com.android.launcher3;

public final class EmptyPlaceholder {
}
