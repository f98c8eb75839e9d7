// Stand-in for the Crashlytics log write task (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** Writes one log line, stamped with its elapsed time, into the session log. */
public final class WriteLogTask implements Runnable {
    public final SessionController controller;
    public final long elapsedMillis;
    public final String message;

    public WriteLogTask(SessionController controller, long elapsedMillis, String message) {
        this.controller = controller;
        this.elapsedMillis = elapsedMillis;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (controller.log) {
            controller.log.add(elapsedMillis + " " + message);
        }
    }
}
