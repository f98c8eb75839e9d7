/*
 * Generic supplier contract: each call to get yields a value of type T.
 */
package com.android.launcher3;

public interface Provider2<T> {
  T get();
}
