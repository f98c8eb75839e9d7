/*
 * The constructor adds bit 0x10 to the parent's FLAGS and keeps the apps state's other flags.
 */
package com.android.launcher3;

/**
 * The apps list of the new layout, whose overview panel is part of the launcher: the panel stays
 * hidden under the list (hideOverviewPanel, 0x10).
 */
public class NewAllAppsState extends AllAppsState {

    public NewAllAppsState(int id) {
        super(id, FLAGS | 0x10);
    }
}
