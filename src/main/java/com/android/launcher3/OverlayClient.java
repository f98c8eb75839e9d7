/*
 * Client side of the link to the -1 page overlay. proxy holds the remote overlay while one is
 * connected, and Callbacks lets a page hand out its OverlayClient. OverlayCallback receives the
 * overlay's binder calls as Handler messages on the main looper and keeps the last reported scroll
 * progress and status for the launcher to read.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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

    /**
     * Takes the overlay's calls back into the launcher on the main thread: its scroll progress
     * (message 2) and its status (message 4).
     */
    public static class OverlayCallback extends ILauncherOverlayCallback.Stub implements Handler.Callback {
        /**
         * The handler is bound to the main looper with this object as its callback, so
         * handleMessage always runs on the main thread, whichever binder thread posted the
         * message.
         */
        public final Handler handler = new Handler(Looper.getMainLooper(), this);
        /** How far the overlay is scrolled in, 0 to 1, as it told last. */
        public float scrollProgress;
        /** The overlay's status flags, as it told last. */
        public int status;

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                // msg.obj must hold a Float: another type throws ClassCastException, and null
                // fails when unboxed.
                scrollProgress = (Float) msg.obj;
                return true;
            } else if (msg.what == 4) {
                status = msg.arg1;
                return true;
            }
            // Unhandled codes return false, so the Handler's own handleMessage receives them.
            return false;
        }
    }
}
