/*
 * Kotlin one-argument function that turns a LauncherActivityInfo into its index in a captured
 * list, for example to use as a sort key.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LauncherActivityIndexFunction extends Lambda implements Function1 {
    public final List<Object> list;

    public LauncherActivityIndexFunction(List<Object> list) {
        super(1);
        this.list = list;
    }

    // Maps an activity to its position in the list.
    @Override
    public Object invoke(Object obj) {
        LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo)obj;
        Intrinsics.checkNotNullParameter(launcherActivityInfo, "it");
        // indexOf compares with equals and returns the first match, or -1 if the activity is
        // absent; the result is boxed as an Integer.
        return this.list.indexOf(launcherActivityInfo);
    }
}
