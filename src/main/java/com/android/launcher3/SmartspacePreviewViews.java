/*
 * Holds the views found in the workspace search container layout; root and smartspace refer to the
 * same view.
 */
package com.android.launcher3;

import projekt.launcher.views.smartspace.SmartspaceView;

/** The views of the search_container_workspace layout: its root, the popup anchor and the Smartspace (the root). */
public final class SmartspacePreviewViews {
    public final SmartspaceView root;
    public final BubbleTextView dummyBubbleTextView;
    public final SmartspaceView smartspace;

    public SmartspacePreviewViews(SmartspaceView root, BubbleTextView dummyBubbleTextView, SmartspaceView smartspace) {
        this.root = root;
        this.dummyBubbleTextView = dummyBubbleTextView;
        this.smartspace = smartspace;
    }
}
