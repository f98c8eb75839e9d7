// Stand-in for datatransport's transport context builder that also takes the extras (not in this build).
package com.android.launcher3;

public final class TransportContextValue {

    public static final class Builder extends TransportContext.Builder {
        private String backendName;
        private Priority priority;
        /** The context's extras, null for none. */
        public byte[] bytes;

        @Override
        public TransportContext build() {
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing required properties: backendName priority");
            }
            return new AutoValue_TransportContext(backendName, bytes, priority);
        }

        @Override
        public TransportContext.Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        @Override
        public TransportContext.Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }
    }
}
