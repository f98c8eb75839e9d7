/*
 * Receives the outcome of an ApiCall: either a retrofit Response or the Throwable it failed with.
 */
package com.android.launcher3;

import retrofit2.Response;

public interface Callback<T> {
    void onFailure(ApiCall<T> apiCall, Throwable th);
    void onResponse(ApiCall<T> apiCall, Response<T> apiResponse);
}
