/*
 * Lets a type report, through a single check, whether it holds nothing.
 */
package com.android.launcher3;

public interface Emptiable {
    boolean isEmpty();
}
