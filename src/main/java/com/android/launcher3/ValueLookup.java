package com.android.launcher3;

/**
 * Looks up a V for a given T, and is also a result future and a view attach callback.
 */
public interface ValueLookup<T, V> extends ResultFuture<V>, ViewAttachCallback<T, V>
{
  interface Builder<T, V> extends BuilderBase, ViewAttachCallback<T, V> {}
  
  V get(T t);
  
  Builder<T, V> builder();
}
