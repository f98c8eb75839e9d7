// Stand-in for the Crashlytics installation id provider (Firebase, not in this build).
package com.android.launcher3;

/**
 * Gives the id of this app installation.
 */
public interface InstallationIdProvider {
    String getInstallationId();
}
