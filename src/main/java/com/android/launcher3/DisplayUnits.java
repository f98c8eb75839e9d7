/*
 * Holds a shared Lottie reader option set for three JSON names.
 */
package com.android.launcher3;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class DisplayUnits {

    public static final JsonReader.Options
            UNITS = JsonReader.Options.of("nm", "mm", "hd");

}
