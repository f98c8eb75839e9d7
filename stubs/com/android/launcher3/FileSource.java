// Stand-in for OkHttp's internals under the obfuscated names that StreamCall uses (okhttp 3.14.9 has other names).
package com.android.launcher3;

/** A source of a response body. */
public interface FileSource {
}
