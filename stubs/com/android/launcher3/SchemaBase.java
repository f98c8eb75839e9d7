// Stand-in for protobuf-lite's new-instance schema, which SchemaHolder names SchemaBase.
package com.android.launcher3;

/** Makes new message instances. */
public class SchemaBase {
}
