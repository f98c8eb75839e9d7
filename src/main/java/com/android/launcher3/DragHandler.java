/*
 * Holds one public, mutable DragBinding that callers set and clear directly.
 */
package com.android.launcher3;

/**
 * Handles a drag over a view; binding is null while no drag is bound.
 */
public final class DragHandler {

    public DragBinding binding;
}
