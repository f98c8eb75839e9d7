// Stand-in for the constructor-access marker that the decompiled FilesPayload constructor takes (a compiler-made class of Crashlytics, not served).
package com.android.launcher3;

/** Marks a constructor call from the payload's builder. */
public final class FilesPayload$Access {
}
