// Stand-in for the obfuscated value encoder interface that StringWriter implements (its library is not served).
package com.android.launcher3;

import java.io.IOException;

/** Writes a value into a target. */
public interface ValueWriter {
    void write(Object value, Object target) throws IOException;
}
