/*
 * Deferred workspace placement that marks an add as pending and then places the item into its
 * container.
 */
package com.android.launcher3;

public class WorkspaceAddRunnable implements Runnable {
    public final CellContainer mContainer;
    public final long mContainerId;
    public final ItemInfo mItemInfo;
    public final long mScreenId;
    public final Workspace mWorkspace;

    public WorkspaceAddRunnable(Workspace workspace, CellContainer containerView, long itemId, long screenId, ItemInfo itemInfo) {
        mWorkspace = workspace;
        mContainer = containerView;
        mContainerId = itemId;
        mScreenId = screenId;
        mItemInfo = itemInfo;
    }

    public void run() {
        // The flag is set before placeItem runs, so the workspace already sees the add as pending
        // during placement.
        mWorkspace.pendingAdd = true;
        mWorkspace.dragDropHolder.placeItem(mContainer, mContainerId, mScreenId, mWorkspace.occupiedCells, mItemInfo.spanX, mItemInfo.spanY);
    }
}
