// Stand-in for Firebase's component discovery lookup (Firebase components are not in this build).
package com.android.launcher3;

import java.util.List;

/** Finds the entries listed under a name. */
public interface ListLookup {
    List toList(String name);
}
