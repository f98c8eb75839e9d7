// Stand-in for the Crashlytics report thread (Firebase, not in this build).
package com.android.launcher3;

/**
 * A thread in a crash report: its name, its importance and its stack frames.
 */
public final class NamedFrames {

    public final String name;
    public final int importance;
    public final Frames frames;

    public NamedFrames(String name, int importance, Frames frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
