// Stand-in for the datatransport log request (not in this build).
package com.android.launcher3;

/**
 * A batch of log events to upload.
 */
public interface LogRequest {
}
