/*
 * Serves as a Workspace.ItemOperator that stops a walk at the one view whose item is the given
 * object.
 */
package com.android.launcher3;

import android.view.View;

/**
 * Finds the view on the workspace that shows the given item.
 */
public class WorkspaceTagMatcher implements Workspace.ItemOperator {

    private final Object tag;

    public WorkspaceTagMatcher(Workspace workspace, Object tag) {
        this.tag = tag;
    }

    @Override
    public boolean apply(ItemInfo info, View view) {
        // The comparison is by identity, not equals, so only the very same item instance matches;
        // returning true ends the walk at that view.
        return info == tag;
    }
}
