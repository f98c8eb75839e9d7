// Stand-in for the Play services measurement key set that its key iterator walks (its obfuscated internals are not served).
package com.android.launcher3;

import java.util.Set;

/** A set of names. */
public class SetWrapper {
    public final Set<String> keys;

    public SetWrapper(Set<String> keys) {
        this.keys = keys;
    }
}
