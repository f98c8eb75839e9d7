// Stand-in for the Firebase Analytics back end that ForwardingSession hands each call to (Firebase Analytics is not in this build).
package com.android.launcher3;

import android.os.Bundle;
import java.util.List;
import java.util.Map;

/** The measurement back end: events, user properties and the app instance. */
public interface AnalyticsBackend {
    void setDefaultEventParameters(Bundle bundle);

    List<Bundle> getConditionalUserProperties(String str, String str2);

    String getAppInstanceId();

    String getCurrentScreenName();

    long getTimestamp();

    Map<String, Object> getUserProperties(String str, String str2, boolean z);

    void setUserId(String str);

    String getGmpAppId();

    void logEvent(String str, String str2, Bundle bundle);

    String getCurrentScreenClass();

    void setOrigin(String str);

    void logEventInternal(String str, String str2, Bundle bundle);

    int countUserProperties(String str);
}
