// Stand-in for the obfuscated encoder context that StringWriter adds to (its library is not served).
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** Collects the values written into it. */
public class WriterContext {
    public final List<Object> values = new ArrayList<>();

    public WriterContext add(String value) {
        values.add(value);
        return this;
    }
}
