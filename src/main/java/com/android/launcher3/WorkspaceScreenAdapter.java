/*
 * Workspace screen adapter that, after the base class handles a visibility change, forwards it
 * with the container to the launcher's current state.
 */
package com.android.launcher3;

import android.view.ViewGroup;

public class WorkspaceScreenAdapter extends BaseScreenAdapter {
    public final Workspace workspace;

    public WorkspaceScreenAdapter(Workspace workspace, ViewGroup container, int cellLayoutId) {
        super(container, cellLayoutId);
        this.workspace = workspace;
    }

    @Override // com.android.launcher3.BaseScreenAdapter
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The state is looked up on each call, so whichever state is active at that moment
        // receives the change.
        this.workspace.launcher.stateManager.getState().onScreenVisibilityChanged(visible, container);
    }
}
