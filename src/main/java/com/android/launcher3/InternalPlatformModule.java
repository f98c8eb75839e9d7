/*
 * Id 1 passes "internal.platform" to the superclass and registers a getVersion function, while
 * every other id passes "silent". The execute method returns the module itself for id 0 and
 * ScriptValue.NULL otherwise.
 */
package com.android.launcher3;

import java.util.List;

public final class InternalPlatformModule extends PlatformModule {
    public final int moduleId;

    public InternalPlatformModule(int moduleId) {
        super(moduleId != 1 ? "silent" : "internal.platform");
        this.moduleId = moduleId;
        if (moduleId == 1) {
            functions.put("getVersion", new GetVersionFunction());
        }
    }

    @Override
    public final ScriptValue execute(WeatherDialogBinding geneticsScoringEngine, List list) {
        switch (this.moduleId) {
            case 0:
                return this;
            default:
                return ScriptValue.NULL;
        }
    }
}
