package com.android.launcher3;

import androidx.appcompat.widget.ContentFrameLayout;

/**
 * Holds the given host in a final field and declares nothing else.
 */
public class FrameListenerHolder implements ContentFrameLayout.OnAttachListener {
    public final FrameHost host;

    public FrameListenerHolder(FrameHost host) {
        this.host = host;
    }
}
