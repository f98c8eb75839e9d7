// Stand-in for AndroidX biometric's device quirk lookup (biometric 1.1.0 keeps it package-private).
package com.android.launcher3;

import android.content.Context;

/** Whether a device model starts with one of the prefixes in an array resource. */
public final class DeviceModels {
    public static boolean hasPrefix(Context context, String model, int arrayRes) {
        if (model == null) {
            return false;
        }
        for (String prefix : context.getResources().getStringArray(arrayRes)) {
            if (model.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
