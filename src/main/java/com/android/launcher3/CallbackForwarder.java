/*
 * Bridges a Retrofit callback to a Kotlin coroutine continuation: whichever callback Retrofit
 * invokes resumes the stored continuation with either the error or the response.
 */
package com.android.launcher3;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CallbackForwarder implements Callback<Object> {
    public final Continuation<Object> sink;

    public CallbackForwarder(Continuation<Object> responseSink) {
        this.sink = responseSink;
    }

    @Override
    public void onFailure(Call<Object> call, Throwable error) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(error, "");
        // createFailure wraps the error, so the suspended caller sees it thrown when it resumes.
        this.sink.resumeWith(ResultKt.createFailure(error));
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The whole Response is passed on, so HTTP error statuses arrive as successful results and
        // the caller must check them.
        this.sink.resumeWith(response);
    }
}
