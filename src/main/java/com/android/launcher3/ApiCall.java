/*
 * Declares a cancellable, copyable call on a Request, run by enqueueing a callback.
 */
package com.android.launcher3;

import okhttp3.Request;

public interface ApiCall<T> extends Cloneable {
  void cancel();
  
  ApiCall<T> copy();
  
  void enqueue(Callback<T> callback);
  
  boolean isExecuted();
  
  Request request();
}
