/*
 * Provider that always returns one fixed string, shared through the singleton in Holder.
 */
package com.android.launcher3;

public final class EventsName implements Provider {

    public static final class Holder {
        /**
         * Holder is initialized by the JVM on first access, so INSTANCE is created lazily.
         */
        public static final EventsName INSTANCE = new EventsName();
    }

    @Override
    public Object get() {
        return "com.google.android.datatransport.events";
    }
}
