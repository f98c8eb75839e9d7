/*
 * Decodes zigzag-encoded values back to signed numbers, in int and long widths.
 */
package com.android.launcher3;

public final class ZigZagUtil {
    // Maps 0, 1, 2, 3, ... back to 0, -1, 1, -2, ...
    public static int decodeZigZag(int encoded) {
        // E.g. 5: 5 >>> 1 is 2, -(5 & 1) is -1, and 2 ^ -1 gives -3.
        return (encoded >>> 1) ^ -(encoded & 1);
    }
    public static long decodeZigZag(long encoded) {
        return (encoded >>> 1) ^ -(encoded & 1L);
    }
}
