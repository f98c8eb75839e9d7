// Stand-in for OkHttp's internals under the obfuscated names that StreamCall uses (okhttp 3.14.9 has other names).
package com.android.launcher3;

/** A response; Entry is a builder of its head. */
public class FileHandle {
    /** The head of a response, read from the stream. */
    public static class Entry {
    }
}
