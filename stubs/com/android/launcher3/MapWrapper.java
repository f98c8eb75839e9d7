// Stand-in for the Play services measurement map value that its key iterator walks (its obfuscated internals are not served).
package com.android.launcher3;

import java.util.Map;

/** A map of named values. */
public class MapWrapper {
    public final Map<String, Object> map;

    public MapWrapper(Map<String, Object> map) {
        this.map = map;
    }
}
