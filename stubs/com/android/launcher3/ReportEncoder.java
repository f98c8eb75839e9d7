// Stand-in for the Firebase data encoder interface (not in this build).
package com.android.launcher3;

/**
 * Encodes a report as text.
 */
public interface ReportEncoder {
    String encode(Object value);
}
