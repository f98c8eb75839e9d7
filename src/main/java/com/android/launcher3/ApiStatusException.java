/*
 * Wraps a Play services Status in a checked exception that keeps the Status and builds its message
 * from the status code and text.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {

    @Deprecated
    public final Status status;

    public ApiStatusException(Status status) {
        super(describe(status));
        this.status = status;
    }

    private static String describe(Status status) {
        int statusCode = status.getStatusCode();
        String statusMessage = status.getStatusMessage();
        // A null message gives a message such as "8: " rather than "8: null".
        if (statusMessage == null) {
            statusMessage = "";
        }
        return new StringBuilder(statusMessage.length() + 13).append(statusCode).append(": ").append(statusMessage).toString();
    }
}
