package com.android.launcher3;

/**
 * A task for the launcher's content; target holds the callback it works on.
 */
public class ClipCallbackHolder {

    public ContentCallbacks target;
}
