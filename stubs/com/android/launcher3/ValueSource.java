// Stand-in for the obfuscated value source that InstanceCache and ValueHolder2 use (Play services measurement internals are not served).
package com.android.launcher3;

/** Gives the value stored under a name. */
public interface ValueSource {
    Object get(String name);
}
