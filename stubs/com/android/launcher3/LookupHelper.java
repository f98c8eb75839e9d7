// Stand-in for Firebase's component discovery (Firebase components are not in this build): no component is registered here.
package com.android.launcher3;

import java.util.Collections;
import java.util.List;

public final class LookupHelper {

    public static List lookup(String name) {
        return Collections.emptyList();
    }
}
