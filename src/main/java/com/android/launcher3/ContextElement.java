package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

/**
 * A single context element that is its own context. Each operation rejects null arguments and then
 * delegates to the shared Helpers.
 */
public abstract class ContextElement implements Context.Element {

    private final Context.Key<?> key;

    public ContextElement(Context.Key<?> key) {
        // The key is fixed at construction; null is rejected.
        Intrinsics.checkNotNull(key, "key");
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, Combiner<? super R, ? super Context.Element, ? extends R> operation) {
        Intrinsics.checkNotNull(operation, "operation");
        return Context.Element.Helpers.foldImpl(this, initial, operation);
    }

    @Override
    public <E extends Context.Element> E get(Context.Key<E> key) {
        Intrinsics.checkNotNull(key, "key");
        return Context.Element.Helpers.getImpl(this, key);
    }

    @Override
    public Context.Key<?> getKey() {
        return this.key;
    }

    @Override
    public Context minusKey(Context.Key<?> key) {
        Intrinsics.checkNotNull(key, "key");
        return Context.Element.Helpers.minusKeyImpl(this, key);
    }

    @Override
    public Context plus(Context context) {
        Intrinsics.checkNotNull(context, "context");
        return Context.Element.Helpers.plusImpl(this, context);
    }
}
