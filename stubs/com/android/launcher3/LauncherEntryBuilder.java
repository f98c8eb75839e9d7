// Stand-in for a protobuf-lite's generated builder that the messages make as LauncherEntryBuilder (their generated classes are not complete).
package com.android.launcher3;

/** Builds a message. */
public final class LauncherEntryBuilder {
    public LauncherEntryBuilder(Object unused) {
    }
}
