// Stand-in for libsu's shared constants (the libsu root library is not served).
package com.android.launcher3;

import android.content.Context;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of shell output and the application context. */
public final class LauncherConstants2 {
    public static final Charset ENCODING = StandardCharsets.UTF_8;
    public static Context CONTEXT;
}
