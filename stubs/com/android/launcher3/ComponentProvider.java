// Stand-in for the Firebase component provider (not in this build).
package com.android.launcher3;

/**
 * Returns a component that is available now.
 */
public interface ComponentProvider {
    Object get();
}
