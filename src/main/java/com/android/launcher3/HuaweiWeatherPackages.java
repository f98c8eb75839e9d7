/*
 * Holds two package-name constants and a flag, computed once at class load, that tells whether the
 * device manufacturer matches the name checked below.
 */
package com.android.launcher3;

import android.os.Build;

public final class HuaweiWeatherPackages {
    public static final HuaweiWeatherPackages INSTANCE = null;
    public static final String[]  WEATHER_PACKAGES = {
        "com.huawei.android.totemweather", 
        "com.huawei.android.totemweatherwidget"
    };
    public static final boolean IS_HUAWEI;

    static {
         String MANUFACTURER = Build.MANUFACTURER;
         // A null Build.MANUFACTURER leaves the flag false; otherwise case is ignored, so any
         // capitalization matches.
         boolean xyz = false;
         if (MANUFACTURER != null) {  
            xyz = MANUFACTURER.equalsIgnoreCase("huawei");
        }
        IS_HUAWEI = xyz;
    }
}
