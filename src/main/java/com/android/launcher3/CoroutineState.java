/*
 * Enumerates three states: suspended, undecided and resumed.
 */
package com.android.launcher3;

public enum CoroutineState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
