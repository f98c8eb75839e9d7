// Stand-in for the Crashlytics report's execution signal (Firebase Crashlytics is not in this build).
package crash.report.model.event.execution;

/** The signal that ended a native crash. */
public abstract class Signal {
    public abstract String getName();

    public abstract String getCode();

    public abstract long getAddress();
}
