package com.android.launcher3;

import okhttp3.Callback;
import okhttp3.Request;
import okio.Timeout;

/**
 * A call represents a request which is being executed.
 * <p>
 * A call is started with {@link #enqueue(Callback)}. It can be canceled by using
 * {@link #cancel()} and its state retrieved by calling {@link #isCanceled()}.
 * <p>
 * In addition, the underlying {@link Request} instance can be retrieved with {@link #request()}.
 * <p>
 * Calls are created by a {@link Factory} implementation.
 */
public interface Call extends Cloneable {

  /** Cancels this call. */
  void cancel();

  /**
   * Creates calls; each request passed in becomes the request returned by the new call's
   * request().
   */
  interface Factory {

    /**
     * Creates a call for the provided request.
     *
     * @param request
     *     the request the call executes.
     *
     * @return a new call for the request.
     */
    Call newCall(Request request);
  }

  /**
   * Enqueues a callback for this request.
   *
   * @param callback
   *     the callback to execute once the request was executed or failed.
   */
  void enqueue(Callback callback);

  /** @return the request instance this call executes. */
  Request request();

  /**
   * @return the timeout instance associated with this request.
   */
  Timeout timeout();

  /** @return true if this call is canceled, false otherwise. */
  boolean isCanceled();
}
