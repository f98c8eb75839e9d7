// Stand-in for the Crashlytics filter of a session's report files (Firebase, not in this build).
package com.android.launcher3;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the report files of one session, whose names start with the session id.
 */
public final class SessionFileFilter implements FilenameFilter {

    public final String sessionId;

    public SessionFileFilter(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith(sessionId);
    }
}
