// Stand-in for datatransport's event as the store reads it back (not in this build).
package com.android.launcher3;

import java.util.Map;

/**
 * An event read back from the store.
 */
public final class EventRecord extends TransportEvent {

    private final String transportName;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Integer code;
    private final EncodedPayload encodedPayload;
    private final Map<String, String> metadata;

    private EventRecord(Builder builder) {
        transportName = builder.transportName;
        eventMillis = builder.eventMillis;
        uptimeMillis = builder.uptimeMillis;
        code = builder.code;
        encodedPayload = builder.encodedPayload;
        metadata = builder.autoMetadata;
    }

    @Override
    public String transportName() {
        return transportName;
    }

    @Override
    public long timestampMillis() {
        return eventMillis;
    }

    @Override
    public long uptimeMillis() {
        return uptimeMillis;
    }

    @Override
    public Integer code() {
        return code;
    }

    @Override
    public EncodedPayload encodedPayload() {
        return encodedPayload;
    }

    /**
     * Hands back the builder's map as it is, so callers can change it; datatransport wraps it as
     * unmodifiable.
     */
    @Override
    public Map<String, String> metadata() {
        return metadata;
    }

    public static final class Builder {
        public Map<String, String> autoMetadata;
        public Integer code;
        private String transportName;
        private long eventMillis;
        private long uptimeMillis;
        private EncodedPayload encodedPayload;

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        public Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        public Builder setEncodedPayload(EncodedPayload encodedPayload) {
            this.encodedPayload = encodedPayload;
            return this;
        }

        /**
         * Nothing is checked here, so unset fields stay null or 0; datatransport's AutoValue
         * builder throws IllegalStateException for missing required properties.
         */
        public EventRecord build() {
            return new EventRecord(this);
        }
    }
}
