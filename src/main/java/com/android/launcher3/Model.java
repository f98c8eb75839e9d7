/*
 * Value class naming one launcher package; VALUES is the fixed, ordered set of packages whose
 * layout the import offers.
 */
package com.android.launcher3;

/**
 * A launcher whose home screen layout can be imported; name is its package. The import reads the
 * layout of the package stored as data_import_src_pkg.
 */
public final class Model {
    /** Launchers built on Launcher3, which keep their layout in the same favorites format. */
    public static final Model[] VALUES = {
            new Model("com.google.android.apps.nexuslauncher"),
            new Model("com.android.launcher3"),
    };

    public final String name;

    public Model(String name) {
        this.name = name;
    }
}
