/*
 * The apps drawer as a launcher state, described by a label from resources; subclasses can pass
 * flags of their own.
 */
package com.android.launcher3;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * The apps list: the workspace fades out (fadeOutIcons, 0x20), the dock hides and the pages do
 * not scroll.
 */
public class AllAppsState extends LauncherState {

    static final int FLAGS = 0x20;

    public AllAppsState(int id) {
        // The one-argument form always uses FLAGS.
        this(id, FLAGS);
    }

    protected AllAppsState(int id, int flags) {
        super(id, 4, 0, flags);
    }

    @Override
    public String getDescription(ProjektLauncher requester) {
        return requester.getString(R.string.all_apps_button_label);
    }
}
