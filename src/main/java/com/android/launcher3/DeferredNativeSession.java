/*
 * Stands in for a native crash component that may not be loaded yet. Commands such as opening and
 * closing a session are queued on the deferred provider and run once it becomes available. Queries
 * read currentSession instead and give empty answers while it is still null. The constructor also
 * registers a BreadcrumbProvider callback on the provider.
 */
package com.android.launcher3;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeSession implements NativeComponent {

  public static final SessionFileProvider noOpSession = new NoOpSession();

  public final DeferredValue<NativeComponent> provider;
  public final AtomicReference<NativeComponent> currentSession = new AtomicReference<>(null);

  /**
   * The deferred value must be a DeferredProxy, or the cast throws ClassCastException.
   */
  public DeferredNativeSession(DeferredValue<NativeComponent> deferredComponent) {
    this.provider = deferredComponent;
    ((DeferredProxy) deferredComponent).whenAvailable(new BreadcrumbProvider(this));
  }

  @Override
  public void closeSession(final String sessionId) {
    ((DeferredProxy) this.provider).whenAvailable(new SessionAction(sessionId, 1));
  }

  @Override
  public SessionFileProvider getSessionFiles(final String sessionId) {
    final NativeComponent session = this.currentSession.get();
    // Before any session is set, callers get the shared no-op file provider rather than null.
    return (session == null) ? noOpSession : session.getSessionFiles(sessionId);
  }

  @Override
  public boolean hasCrashData(final String sessionId) {
    final NativeComponent session = this.currentSession.get();
    return session != null && session.hasCrashData(sessionId);
  }

  @Override
  public boolean hasCurrentCrashData() {
    final NativeComponent session = this.currentSession.get();
    return session != null && session.hasCurrentCrashData();
  }

  @Override
  public void openSession(final String sessionId, final String generator, final long startedAt, final SessionData sessionData) {
    final String logMessage = "Deferring native open session: " + sessionId;
    // Level 2 is Log.VERBOSE, so the message is always built but is only logged when verbose
    // logging is enabled for the tag.
    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
      Log.v("FirebaseCrashlytics", logMessage, null);
    }
    ((DeferredProxy) this.provider).whenAvailable(new OpenSessionTask(sessionId, generator, startedAt, sessionData));
  }

  public static final class NoOpSession implements SessionFileProvider {}
}
