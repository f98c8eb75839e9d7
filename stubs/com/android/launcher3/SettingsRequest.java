// Stand-in for the Crashlytics settings request (Firebase, not in this build).
package com.android.launcher3;

/**
 * What the Crashlytics settings call sends about the app and the device. source is the kind of
 * installer; instanceId may be empty.
 */
public final class SettingsRequest {

    public final String googleAppId;
    public final String deviceModel;
    public final String osBuildVersion;
    public final String osDisplayVersion;
    public final InstallationIdProvider installationIdProvider;
    public final String instanceId;
    public final String displayVersion;
    public final String buildVersion;
    public final int source;

    public SettingsRequest(String googleAppId, String deviceModel, String osBuildVersion, String osDisplayVersion,
            InstallationIdProvider installationIdProvider, String instanceId, String displayVersion,
            String buildVersion, int source) {
        this.googleAppId = googleAppId;
        this.deviceModel = deviceModel;
        this.osBuildVersion = osBuildVersion;
        this.osDisplayVersion = osDisplayVersion;
        this.installationIdProvider = installationIdProvider;
        this.instanceId = instanceId;
        this.displayVersion = displayVersion;
        this.buildVersion = buildVersion;
        this.source = source;
    }
}
