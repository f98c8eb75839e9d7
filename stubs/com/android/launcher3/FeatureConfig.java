// Stand-in for the Play services measurement flag reader that the session's services hold (its obfuscated class is not served): no server sets the flags here, so each keeps its default.
package com.android.launcher3;

/** The measurement flags as this session sees them. */
public class FeatureConfig {
    public boolean isEngagementDisabled() {
        return false;
    }

    public boolean isEnabled(String appId, Key<Boolean> flag) {
        return flag.defaultValue;
    }
}
