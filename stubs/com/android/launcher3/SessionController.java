// Stand-in for the Crashlytics session controller (Firebase Crashlytics is not in this build): its background worker and the session log; and, under the same decompiled name, the Play services measurement session that DeferredAction reports the app going to the background to.
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs session work on one background thread and keeps the session's log lines. */
public class SessionController {
    public final ExecutorService backgroundWorker = Executors.newSingleThreadExecutor();
    public final List<String> log = new ArrayList<>();

    /** The measurement services that a session uses (for the go-to-background event of DeferredAction). */
    public final Services services = new Services();
    /** Times the user's engagement. */
    public final EngagementTracker engagement = new EngagementTracker();
    /** The thread the session's work runs on: the main thread. */
    public final Thread thread = android.os.Looper.getMainLooper().getThread();

    /** Fails when called off the session's thread. */
    public void verifyThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from the session's thread");
        }
    }

    /** A screen of the app, by name. */
    public static class Screen {
        public final String name;

        public Screen(String name) {
            this.name = name;
        }
    }

    /** What the session logs to and reads from. */
    public class Services {
        public final FeatureConfig config = new FeatureConfig();
        private final Preferences preferences = new Preferences();
        private final Screens screens = new Screens();
        private final Events events = new Events();

        public Logger logger() {
            return new Logger();
        }

        public Preferences preferences() {
            return preferences;
        }

        public Screens screens() {
            return screens;
        }

        public Events events() {
            return events;
        }
    }

    /** The session's log by level. */
    public class Logger {
        public final Level verbose = new Level();
    }

    /** Adds lines to the session's log. */
    public class Level {
        public void log(String message) {
            log.add(message);
        }
    }

    /** The session's stored values. */
    public static class Preferences {
        public final BooleanPreference inBackground = new BooleanPreference();
    }

    /** The screen the app shows. */
    public static class Screens {
        public Screen current;

        public Screen currentScreen(boolean create) {
            if (current == null && create) {
                current = new Screen(null);
            }
            return current;
        }
    }

    /** The events logged, as log lines. */
    public class Events {
        public void logEvent(String origin, String name, long timestamp, android.os.Bundle params) {
            log.add(origin + " " + name + " " + timestamp + " " + params);
        }
    }
}
