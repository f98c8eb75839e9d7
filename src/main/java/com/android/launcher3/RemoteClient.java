package com.android.launcher3;

/**
 * The connected Play services client that a ClientCall runs on.
 */
public interface RemoteClient {
}
