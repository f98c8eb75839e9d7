/*
 * Wraps a present value as an Optional, with equality, hashing and text all taken from the held
 * value.
 */
package com.google.android.gms.internal.measurement;

import com.android.launcher3.Concatenator;
import com.android.launcher3.Optional;

import javax.annotation.CheckForNull;

public final class SZkvtBICg8Xi<T> extends Optional<T> {
    public SZkvtBICg8Xi(T t) {
        // No null check is done, and equals and hashCode call methods on the value, so a null
        // value makes them throw.
        this.dkUl1FqiHbF8Q8LE = t;
    }

    public final T dkUl1FqiHbF8Q8LE;

    @Override // com.android.launcher3.Optional
    public final boolean isPresent() {
        return true;
    }

    @Override // com.android.launcher3.Optional
    public final T get() {
        return this.dkUl1FqiHbF8Q8LE;
    }

    @Override
    public final boolean equals(@CheckForNull Object object) {
        if (object instanceof SZkvtBICg8Xi) {
            // Only another present wrapper can match, and then by the held values' equals; an
            // absent Optional never matches.
            return this.dkUl1FqiHbF8Q8LE.equals(((SZkvtBICg8Xi) object).dkUl1FqiHbF8Q8LE);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Offset by a fixed constant, so the wrapper's hash differs from the raw hash of its
        // value.
        return this.dkUl1FqiHbF8Q8LE.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String text = String.valueOf(this.dkUl1FqiHbF8Q8LE);
        // Capacity is the text length plus 13: 12 characters for the prefix and 1 for the closing
        // parenthesis. A value printing as abc gives Optional.of(abc).
        return Concatenator.concat(new StringBuilder(text.length() + 13), "Optional.of(", text, ")");
    }
}
