// Stand-in for the Crashlytics breadcrumb handler (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** Handles breadcrumb events. */
public interface BreadcrumbEvent {
    void handleBreadcrumb(String message);
}
