// Stand-in for the datatransport uploader (not in this build).
package com.android.launcher3;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Sends the stored transport events with their backends. Nothing is sent in this build; it only
 * keeps what it is built with.
 */
public final class FontNameProvider {
    public final Context context;
    public final FontStore backendRegistry;
    public final EventDatabase eventStore;
    public final JobRescheduler.Scheduler scheduler;
    public final Executor executor;
    public final CriticalSectionGuard guard;
    public final FontSettings clock;

    public FontNameProvider(Context context, FontStore backendRegistry, EventDatabase eventStore,
            JobRescheduler.Scheduler scheduler, Executor executor, CriticalSectionGuard guard, FontSettings clock) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
    }
}
