// Stand-in for the Crashlytics session controller (Firebase Crashlytics is not in this build): its background worker and the session log.
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs session work on one background thread and keeps the session's log lines. */
public class SessionController {
    public final ExecutorService backgroundWorker = Executors.newSingleThreadExecutor();
    public final List<String> log = new ArrayList<>();
}
