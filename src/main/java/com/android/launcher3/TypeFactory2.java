package com.android.launcher3;

import java.lang.reflect.Type;

/**
 * Creates instances for a given {@link java.lang.reflect.Type}.
 */
public interface TypeFactory2<T> {

  /**
   * Returns an instance for the given {@code type}.
   *
   * @return an instance
   */
  T create(Type type);
}
