package com.android.launcher3;

/**
 * The launcher's side of the connection to the -1 page overlay. proxy is the overlay's remote side
 * while an overlay service is connected; no overlay app connects in this project, so it stays null
 * and the calls that need it do nothing.
 */
public class OverlayClient {

    /** The connected overlay, or null. */
    public IRemoteOverlay proxy;

    /** Implemented by the page that hosts the overlay (Workspace.PageHolder.fragment). */
    public interface Callbacks {
        /** The client that talks to the overlay of this page, or null while it has none. */
        OverlayClient getOverviewCallback();
    }
}
