package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;
import kotlin.jvm.internal.Intrinsics;

public final class LauncherActivityIndexFunction extends FunctionBase implements ViewAttachCallback {
    public final ListProvider<Object> list;

    public LauncherActivityIndexFunction(ListProvider<Object> list) {
        super(1);
        this.list = list;
    }

    // Maps an activity to its position in the list.
    @Override
    public Object invoke(Object obj) {
        // An argument that is not a LauncherActivityInfo fails with ClassCastException.
        LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo)obj;
        // Null is rejected here, before the list lookup.
        Intrinsics.checkNotNullParameter(launcherActivityInfo, "it");
        return this.list.indexOf(launcherActivityInfo);
    }
}
