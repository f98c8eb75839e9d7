/*
 * AutoValue value type that holds a backend name, raw extras bytes and a Priority. Both factory
 * methods preset Priority.DEFAULT, so a built context has a priority unless it is overridden. The
 * backendName, extras and priority methods delegate to the abstract getters. toString prints the
 * extras as Base64.
 */
package com.android.launcher3;

import android.util.Base64;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TransportContext implements TransportRequest {

    /**
     * Priority is preset, so callers only need setBackendName before build.
     */
    public static TransportContext.Builder builder() {
        AutoValue_TransportContext.Builder builder = new AutoValue_TransportContext.Builder();
        builder.setPriority(Priority.DEFAULT);
        return builder;
    }

    /** A builder that also takes the extras (TransportContextValue.Builder). */
    public static TransportContext.Builder newBuilder() {
        // Uses a different builder class from builder(), though both return
        // TransportContext.Builder.
        return new TransportContextValue.Builder().setPriority(Priority.DEFAULT);
    }

    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract Priority getPriority();

    /** Another name of getBackendName(). */
    public final String backendName() {
        return getBackendName();
    }

    /** Another name of getExtras(). */
    public final byte[] extras() {
        return getExtras();
    }

    /** Another name of getPriority(). */
    public final Priority priority() {
        return getPriority();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract TransportContext build();

        public abstract TransportContext.Builder setBackendName(String backendName);

        public abstract TransportContext.Builder setPriority(Priority priority);
    }

    @Override
    public final String toString() {
        // Null extras print as an empty string. Flag 2 is Base64.NO_WRAP, so the encoded extras
        // stay on one line.
        return String.format("TransportContext(%s, %s, %s)", getBackendName(), getPriority(), getExtras() == null ? "" : Base64.encodeToString(getExtras(), 2));
    }
}
