/*
 * Callers set the public current field directly. replaceContentLayout only reads it and changes
 * nothing, so it returns the same callback until current is reassigned.
 */
package com.android.launcher3;

/**
 * Keeps the callback that currently shows the launcher's content. Tasks queued for it check that
 * it is still the current one before they run.
 */
public class ContentCallbacks {

    /**
     * The callback that shows the content.
     */
    public interface LayoutCallback {
    }

    /**
     * Work to run on the current callback.
     */
    public interface CallbackHost {
        void removeCallback(LayoutCallback callback);
    }

    public LayoutCallback current;

    /**
     * The current callback, or null when there is none.
     */
    public LayoutCallback replaceContentLayout() {
        return current;
    }
}
