/*
 * Binder-style callback interface that delivers a Status and a ResultResponse to onResult.
 */
package com.android.launcher3;

import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

public interface IResultCallback extends IInterface {
    void onResult(@RecentlyNonNull com.google.android.gms.common.api.Status status,
            ResultResponse response);
}
