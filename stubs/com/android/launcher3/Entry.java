// Stand-in for Crashlytics' report file entry that FilesPayload lists (its internals are not served under this name).
package com.android.launcher3;

/** One file of a crash report's payload. */
public class Entry {
}
