// Stand-in for datatransport's event store exception thrown when its database cannot be opened (not in this build).
package com.android.launcher3;

public class DbAccessException extends RuntimeException {
    public DbAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
