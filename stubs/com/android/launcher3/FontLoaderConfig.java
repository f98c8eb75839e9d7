// Stand-in for the event store of the datatransport uploader (not in this build).
package com.android.launcher3;

/**
 * Keeps the events that wait for upload.
 */
public interface FontLoaderConfig {
}
