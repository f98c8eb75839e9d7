/*
 * Interface for a value that compute produces on demand.
 */
package com.android.launcher3;

/**
 * A value made only when it is asked for.
 */
public interface LazyValue {
    Object compute();
}
