// Stand-in for a built-in module of the Tag Manager script runtime (not served).
package com.android.launcher3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A named module with functions, run with the caller's arguments. */
public abstract class PlatformModule extends ScriptValue {
    public final String name;
    public final Map<String, ScriptValue> functions = new HashMap<>();

    public PlatformModule(String name) {
        this.name = name;
    }

    public abstract ScriptValue execute(WeatherDialogBinding runtime, List args);
}
