// Stand-in for the Crashlytics report model's binary image entry (Firebase, not in this build).
package com.android.launcher3;

public final class JsonModel {
    public final long baseAddress;
    public final long size;
    public final String name;
    public final String uuid;

    public JsonModel(Long baseAddress, Long size, String name, String uuid, Object unused) {
        this.baseAddress = baseAddress;
        this.size = size;
        this.name = name;
        this.uuid = uuid;
    }
}
