// Stand-in for the obfuscated path sink of Material's shape code (not served under this name).
package com.android.launcher3;

/** Receives the segments of a path. */
public interface PathSink {
    void arcTo(float left, float top, float right, float bottom);

    void lineTo(float x, float y);
}
