package com.android.launcher3;

/**
 * What the drop targets of the drop target bar act on: the drag that ends on one of them.
 */
public interface DropTargetHost {

    /** Told about the drop that a drop target completes. */
    interface Listener {
    }
}
