// Stand-in for the obfuscated protobuf byte data that ListExtension adds (protobuf's internals are not served under these names).
package com.android.launcher3;

/** Bytes added to a ListExtension. */
public class ByteData {
}
