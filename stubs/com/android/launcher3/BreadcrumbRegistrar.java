// Stand-in for the Crashlytics breadcrumb source (Firebase Crashlytics is not in this build).
package com.android.launcher3;

/** Registers a breadcrumb handler. */
public interface BreadcrumbRegistrar {
    void register(BreadcrumbEvent handler);
}
