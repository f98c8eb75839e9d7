package com.android.launcher3;

/**
 * Something that can reload what it shows.
 */
public interface Refreshable {

    /** Reloads; force reloads even what has not changed. */
    void refresh(boolean force);
}
