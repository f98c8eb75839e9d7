/*
 * Holds two shared JsonReader name option sets: one for key "a" and one for four keys.
 */
package com.android.launcher3;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class FeatureFlags2 {

    public static JsonReader.Options baseFlag = JsonReader.Options.of("a");

    public static JsonReader.Options extendedFlags = JsonReader.Options.of(
            "fc", "sc", "sw", "t"
    );
}
