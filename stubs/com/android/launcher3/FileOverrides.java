// Stand-in for the Play services flag file overrides (their obfuscated internals are not served).
package com.android.launcher3;

import java.util.Map;

/** Flag values read from an override file. */
public class FileOverrides {
    public final Map<String, String> values;

    public FileOverrides(Map<String, String> values) {
        this.values = values;
    }
}
