// Stand-in for the datatransport work scheduler (not in this build).
package com.android.launcher3;

/**
 * Schedules the upload of stored events.
 */
public interface FontRenderCache {
}
