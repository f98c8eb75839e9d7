package com.android.launcher3;

/**
 * The base of activities that launch apps as the launcher does, with the device's profile.
 */
public abstract class BaseLauncherActivity extends BaseActivity {

    /** The sizes of icons and cells on this device; set by the subclass in onCreate. */
    protected DeviceProfile mDeviceProfile;
}
