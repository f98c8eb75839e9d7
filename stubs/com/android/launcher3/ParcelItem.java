// Stand-in for the Play services measurement app metadata parcel that ParcelItemCreator reads (its obfuscated internals are not served).
package com.android.launcher3;

import java.util.ArrayList;

/** The app metadata that a parcel carries. */
public final class ParcelItem {
    public final String packageName;
    public final String appId;

    /**
     * Only packageName and appId are kept; Play services keeps every argument.
     */
    public ParcelItem(String packageName, String appId, String version, String installer, long v1, long v2,
            String s5, boolean z2, boolean z, long v5, String s6, long v3, long v4, int i2, boolean z3,
            boolean z4, String s8, Boolean b, long v6, ArrayList<String> list, String s9, String s7) {
        this.packageName = packageName;
        this.appId = appId;
    }
}
