// Stand-in for libsu's utilities (the libsu root library is not served): the application context they keep.
package com.android.launcher3;

import android.content.Context;

/** The context that shell code may use. */
public final class ShellUtils {
    public static Context context;
}
