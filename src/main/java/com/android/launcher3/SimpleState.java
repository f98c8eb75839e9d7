/*
 * Builds LauncherState instances that differ only by id and scale mode, passing zero for the
 * remaining arguments.
 */
package com.android.launcher3;

/**
 * A state with no flags of its own: the workspace stays as it is, the dock hides and the pages do
 * not scroll.
 */
public class SimpleState extends LauncherState {

    public SimpleState(int id, int scaleMode) {
        super(id, scaleMode, 0, 0);
    }
}
