/*
 * Pairs a required, fixed source with value, timestamp and version fields that start null or zero
 * until callers set them.
 */
package com.android.launcher3;

import java.util.Objects;

public final class ValueHolder2 {
    public final ValueSource source;
    public Object value;
    public long timestamp;
    public int version;

    public ValueHolder2(ValueSource source) {
        Objects.requireNonNull(source);
        this.source = source;
    }
}
