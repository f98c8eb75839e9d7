// Stand-in for protobuf-lite's map entry defaults, which MapUtils names Options (protobuf's internals are not served under these names).
package com.android.launcher3;

/** The default key and value of a map field's entries. */
public class Options {
    public Object defaultKey;
    public Object defaultValue;
}
