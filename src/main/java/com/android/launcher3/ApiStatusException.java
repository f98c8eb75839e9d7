package com.android.launcher3;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;

public class ApiStatusException extends Exception {

    @Deprecated
    @RecentlyNonNull
    public final Status status;

    public ApiStatusException(@RecentlyNonNull Status status) {
        // The message reads "code: message". For code 16 and message "Canceled", it is "16:
        // Canceled".
        super(describe(status));
        this.status = status;
    }

    private static String describe(Status status) {
        int statusCode = status.tUgBO13RdSZ9e;
        String statusMessage = status.FKolPgy3Ywctclf8K7joYLbmYRJEp;
        if (statusMessage == null) {
            // A missing message leaves just "code: ".
            statusMessage = "";
        }
        return new StringBuilder(StringFormatUtils.computeCapacity(statusMessage, 13)).append(statusCode).append(": ").append(statusMessage).toString();
    }
}
