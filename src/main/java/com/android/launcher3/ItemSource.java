/*
 * A closeable source that reports whether it is available and hands out items of type T.
 */
package com.android.launcher3;

import java.io.Closeable;

public interface ItemSource<T> extends Closeable {
    boolean isAvailable();
    T getItem();
}
