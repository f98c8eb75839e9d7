/*
 * Chooses task dispatchers once, at class load. The main dispatcher depends on
 * SchedulerConfig.useScheduler, while the fallback policy is the shared scheduler's IO dispatcher.
 */
package com.android.launcher3;

import java.util.Objects;

public final class SessionConstants {
  
  public static final TaskDispatcher fallbackPolicy;
  public static final TaskDispatcher dispatcher = SchedulerConfig.useScheduler
      ? SharedScheduler.INSTANCE : FallbackDispatcher.INSTANCE;
  static {
    DirectDispatcher directDispatcher = DirectDispatcher.INSTANCE;
    Objects.requireNonNull(SharedScheduler.INSTANCE);
    fallbackPolicy = SharedScheduler.IO;
  }
}
