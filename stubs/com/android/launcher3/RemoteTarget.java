// Stand-in for the Quickstep remote animation target (a system window surface, not available here).
package com.android.launcher3;

/**
 * An app window animated during a remote transition; alpha runs from 0 (hidden) to 1.
 */
public final class RemoteTarget {

    public float alpha = 1f;
}
