package com.android.launcher3;

import androidx.appcompat.widget.ContentFrameLayout;

/**
 * Holds the given host in a final field; the host's popups close when the frame leaves the window.
 */
public class FrameListenerHolder implements ContentFrameLayout.OnAttachListener {
    public final FrameHost host;

    public FrameListenerHolder(FrameHost host) {
        this.host = host;
    }

    @Override
    public void onAttachedFromWindow() {
    }

    @Override
    public void onDetachedFromWindow() {
        host.dismissPopups();
    }
}
