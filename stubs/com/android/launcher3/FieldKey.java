// Stand-in for protobuf-lite's extension field descriptor, which ReadOnlySortedMap names FieldKey (protobuf's internals are not served under these names).
package com.android.launcher3;

/** Describes a field: whether it repeats. */
public interface FieldKey extends Comparable<FieldKey> {
    boolean isRepeated();
}
