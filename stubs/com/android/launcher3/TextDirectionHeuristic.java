// Stand-in for AndroidX core's TextDirectionHeuristicCompat under the name and method that TextDirectionHeuristics uses.
package com.android.launcher3;

/** Tells whether a run of text reads right to left. */
public interface TextDirectionHeuristic {
    boolean isRtlText(CharSequence text, int start, int count);
}
