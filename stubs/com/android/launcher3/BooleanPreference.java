// Stand-in for Play services measurement's stored flag under the name the decompiled DeferredAction uses (its obfuscated class is not served).
package com.android.launcher3;

/** A stored yes/no value. */
public class BooleanPreference {
    public boolean value;

    public void set(boolean value) {
        this.value = value;
    }
}
