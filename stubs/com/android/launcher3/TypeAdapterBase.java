// Stand-in for the obfuscated protobuf-lite builder base that TypeSelector extends (protobuf's internals are not served under this name).
package com.android.launcher3;

/** Builds a message of type M, starting from the given instance. */
public abstract class TypeAdapterBase<M, B extends TypeAdapterBase<M, B>> {
    public M instance;

    public TypeAdapterBase(M instance) {
        this.instance = instance;
    }
}
