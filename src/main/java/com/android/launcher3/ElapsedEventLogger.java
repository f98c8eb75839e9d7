/*
 * Turns each breadcrumb message into a log-writing task on the session controller's background
 * worker, stamped with the milliseconds elapsed since the dispatcher's start time.
 */
package com.android.launcher3;

import java.util.Objects;

public final class ElapsedEventLogger implements BreadcrumbEvent {
  public final Dispatcher dispatcher;
  
  public ElapsedEventLogger(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }
  
  @Override
  public final void handleBreadcrumb(String message) {
    Dispatcher dispatcher = this.dispatcher;
    Objects.requireNonNull(dispatcher);
    long elapsedMillis = System.currentTimeMillis() - dispatcher.startTime;
    SessionController controller = dispatcher.controller;
    controller.backgroundWorker.submit(new WriteLogTask(controller, elapsedMillis, message));
  }
}
