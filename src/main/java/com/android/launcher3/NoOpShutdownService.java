/*
 * Shutdownable that always reports it can shut down and does nothing on shutdown.
 */
package com.android.launcher3;

public final class NoOpShutdownService implements Shutdownable {
  @Override
  public boolean canShutdown() {
    return true;
  }

  @Override
  public void shutdown() {
  }

  public static final NoOpShutdownService INSTANCE = new NoOpShutdownService();
}
