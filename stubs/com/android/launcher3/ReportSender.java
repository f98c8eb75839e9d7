// Stand-in for the Crashlytics DataTransport report sender (Firebase, not in this build).
package com.android.launcher3;

/**
 * Sends crash reports; the report files it has sent are removed from fileStore.
 */
public final class ReportSender {

    public final ReportFileStore fileStore;

    public ReportSender(ReportFileStore fileStore) {
        this.fileStore = fileStore;
    }
}
