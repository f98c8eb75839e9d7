/*
 * Represents an absent Optional, shared through one static instance, that reports not present and
 * refuses get.
 */
package com.google.android.gms.internal.measurement;

import com.android.launcher3.Optional;

import javax.annotation.CheckForNull;

public final class R6m46ymWh8rtiSwP51zN9V8P7rQJ<T> extends Optional<T> {
    /**
     * Equality is identity, so two absent values compare equal only when both are this instance.
     */
    public static final R6m46ymWh8rtiSwP51zN9V8P7rQJ<Object> dkUl1FqiHbF8Q8LE = new R6m46ymWh8rtiSwP51zN9V8P7rQJ<>();

    @Override // com.android.launcher3.Optional
    public final boolean isPresent() {
        return false;
    }

    @Override // com.android.launcher3.Optional
    public final T get() {
        // Callers must check isPresent first, because get on an absent value always throws.
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        return obj == this;
    }

    @Override
    public final int hashCode() {
        // A fixed constant, since every absent value hashes alike.
        return 2040732332;
    }

    @Override
    public final String toString() {
        return "Optional.absent()";
    }
}
