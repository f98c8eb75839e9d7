package com.android.launcher3;

/**
 * A result that is not there yet: it either fails with an exception or is read from storage with
 * the query.
 */
public interface PendingResult {

    /** Fails the result with the exception. */
    void setException(Exception exception);

    /** Reads the result from storage with the query. */
    void getStorage(Query query);
}
