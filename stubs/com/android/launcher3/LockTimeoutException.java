// Stand-in for datatransport's exception for a store lock that could not be taken in time (not in this build).
package com.android.launcher3;

public class LockTimeoutException extends RuntimeException {
    public LockTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
