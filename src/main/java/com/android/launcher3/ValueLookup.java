/*
 * A function from T to V that is also a ResultFuture of V.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function1;

public interface ValueLookup<T, V> extends ResultFuture<V>, Function1<T, V>
{
  interface Builder<T, V> extends BuilderBase, Function1<T, V> {}
  
  V get(T t);
  
  Builder<T, V> builder();
}
