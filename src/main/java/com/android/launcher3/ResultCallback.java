package com.android.launcher3;

/**
 * Receives a single result value of type S.
 */
public interface ResultCallback<S> {
   void onResult(S result);
}
