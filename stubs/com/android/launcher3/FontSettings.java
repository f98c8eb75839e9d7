// Stand-in for the datatransport clock (not in this build).
package com.android.launcher3;

/**
 * The time source of the transport uploader.
 */
public interface FontSettings {
}
