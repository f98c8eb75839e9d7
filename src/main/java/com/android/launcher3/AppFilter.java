/*
 * shouldShow ignores its argument and always returns true, so even a null component passes.
 */
package com.android.launcher3;

import android.content.ComponentName;

/**
 * Decides which apps the drawer shows; this base shows all of them.
 */
public class AppFilter {
    public boolean shouldShow(ComponentName componentName) {
        return true;
    }
}
