package com.android.launcher3;

/**
 * What a PendingResult reads from storage.
 */
public interface Query {
}
