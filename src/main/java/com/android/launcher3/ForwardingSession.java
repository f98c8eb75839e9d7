/*
 * Implements AnalyticsSession by forwarding each overridden call directly to one AnalyticsBackend
 * and returning its result unchanged. The backend is fixed at construction and cannot be null. The
 * session keeps no state of its own, so every effect, such as setting a user id, setting an
 * origin, setting default parameters or logging an event, lives in the backend.
 */
package com.android.launcher3;

import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ForwardingSession extends AnalyticsSession {

    /**
     * Set once in the constructor and never null after it, so none of the forwarding methods needs
     * a null check.
     */
    public final AnalyticsBackend delegate;

    public ForwardingSession(AnalyticsBackend backend) {
        // Fails fast with a NullPointerException whose message is null reference, instead of
        // failing later on the first forwarded call.
        this.delegate = (AnalyticsBackend) Objects.requireNonNull(backend, "null reference");
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle) {
        this.delegate.setDefaultEventParameters(bundle);
    }

    @Override
    public final List<Bundle> getConditionalUserProperties(String str, String str2) {
        return this.delegate.getConditionalUserProperties(str, str2);
    }

    @Override
    public final String getAppInstanceId() {
        return this.delegate.getAppInstanceId();
    }

    @Override
    public final String getCurrentScreenName() {
        return this.delegate.getCurrentScreenName();
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public final Map<String, Object> getUserProperties(String str, String str2, boolean z) {
        return this.delegate.getUserProperties(str, str2, z);
    }

    @Override
    public final void setUserId(String str) {
        this.delegate.setUserId(str);
    }

    @Override
    public final String getGmpAppId() {
        return this.delegate.getGmpAppId();
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        // This one and logEventInternal both go to the backend with the same three arguments,
        // untouched.
        this.delegate.logEvent(str, str2, bundle);
    }

    @Override
    public final String getCurrentScreenClass() {
        return this.delegate.getCurrentScreenClass();
    }

    @Override
    public final void setOrigin(String str) {
        this.delegate.setOrigin(str);
    }

    @Override
    public final void logEventInternal(String str, String str2, Bundle bundle) {
        this.delegate.logEventInternal(str, str2, bundle);
    }

    /**
     * The backend computes the count; this method only passes the string through.
     */
    @Override
    public final int countUserProperties(String str) {
        return this.delegate.countUserProperties(str);
    }
}
