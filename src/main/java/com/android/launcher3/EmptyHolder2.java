/*
 * Provides one shared instance of an empty abstract class, along with an empty listener interface.
 */
package com.android.launcher3;

public abstract class EmptyHolder2 {
    public static final EmptyHolder2 INSTANCE = new EmptyHolder2() {
    };

    public interface EmptyListener {
    }
}
