// Stand-in for libsu's end-of-output marker (the libsu root library is not served).
package com.android.launcher3;

import java.util.UUID;

/** The 36-character marker that a shell job echoes after its output. */
public final class SuffixConstants {
    public static final String SUFFIX = UUID.randomUUID().toString();
}
