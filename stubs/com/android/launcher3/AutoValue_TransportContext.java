// Stand-in for the class that AutoValue generates for TransportContext (the AutoValue processor is not in this build).
package com.android.launcher3;

import java.util.Arrays;
import java.util.Objects;

/** The value class of TransportContext and its builder. */
final class AutoValue_TransportContext extends TransportContext {
    private final String backendName;
    private final byte[] extras;
    private final Priority priority;

    AutoValue_TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext that = (TransportContext) o;
        return backendName.equals(that.getBackendName()) && Arrays.equals(extras, that.getExtras())
                && priority.equals(that.getPriority());
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, Arrays.hashCode(extras), priority);
    }

    static final class Builder extends TransportContext.Builder {
        private String backendName;
        private Priority priority;

        @Override
        public TransportContext.Builder setBackendName(String backendName) {
            this.backendName = Objects.requireNonNull(backendName, "Null backendName");
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(Priority priority) {
            this.priority = Objects.requireNonNull(priority, "Null priority");
            return this;
        }

        @Override
        public TransportContext build() {
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing required properties:"
                        + (backendName == null ? " backendName" : "") + (priority == null ? " priority" : ""));
            }
            // Extras are always null here, because this builder has no extras setter. The
            // datatransport builder passes on whatever setExtras was given.
            return new AutoValue_TransportContext(backendName, null, priority);
        }
    }
}
