// Stand-in for the Firebase Analytics session base that ForwardingSession extends (Firebase Analytics is not in this build).
package com.android.launcher3;

import android.os.Bundle;
import java.util.List;
import java.util.Map;

/** A measurement session: events, user properties and the app instance. */
public abstract class AnalyticsSession {
    public abstract void setDefaultEventParameters(Bundle bundle);

    public abstract List<Bundle> getConditionalUserProperties(String str, String str2);

    public abstract String getAppInstanceId();

    public abstract String getCurrentScreenName();

    public abstract long getTimestamp();

    public abstract Map<String, Object> getUserProperties(String str, String str2, boolean z);

    public abstract void setUserId(String str);

    public abstract String getGmpAppId();

    public abstract void logEvent(String str, String str2, Bundle bundle);

    public abstract String getCurrentScreenClass();

    public abstract void setOrigin(String str);

    public abstract void logEventInternal(String str, String str2, Bundle bundle);

    public abstract int countUserProperties(String str);
}
