// Stand-in for kotlinx-coroutines' dispatcher internals, whose names the decompiled copy changed; hands on to the served kotlinx Dispatchers: the scheduler switch.
package com.android.launcher3;

/** Whether the shared scheduler is on: unless the system property kotlinx.coroutines.scheduler says "off". */
public final class SchedulerConfig {
    public static final boolean useScheduler = !"off".equals(System.getProperty("kotlinx.coroutines.scheduler"));
}
