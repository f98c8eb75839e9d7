/*
 * Wraps a Retrofit Call so that asynchronous results reach the caller on a chosen Executor.
 * DispatchingCall forwards every Call method to target, except that enqueue wraps the callback in
 * a ForwardingCallback. ForwardingCallback's onResponse and onFailure post a DispatchRunnable2 to
 * callbackExecutor instead of calling back directly. Synchronous execute is not redirected and
 * returns on the calling thread.
 */
package com.android.launcher3;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit calls whose callbacks run on another executor, such as the main thread. Retrofit's own
 * version of this is not public.
 */
public final class MainThreadCallAdapter {

    /**
     * Runs target and hands its callbacks to callbackExecutor.
     */
    public static final class DispatchingCall<T> implements Call<T> {

        public final Executor callbackExecutor;
        public final Call<T> target;

        public DispatchingCall(Executor callbackExecutor, Call<T> target) {
            this.callbackExecutor = callbackExecutor;
            this.target = target;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // Only the asynchronous path changes thread; callback never runs on the thread where
            // target delivers its result.
            target.enqueue(new ForwardingCallback(callback));
        }

        @Override
        public Response<T> execute() throws IOException {
            // Runs and returns on the caller's thread; callbackExecutor is not involved.
            return target.execute();
        }

        @Override
        public boolean isExecuted() {
            return target.isExecuted();
        }

        @Override
        public void cancel() {
            target.cancel();
        }

        @Override
        public boolean isCanceled() {
            return target.isCanceled();
        }

        /**
         * A new call for the same request, also dispatching to callbackExecutor.
         */
        @Override
        public Call<T> clone() {
            // Cloning target rather than reusing it gives a call that can run again, since a
            // Retrofit Call executes at most once.
            return new DispatchingCall<>(callbackExecutor, target.clone());
        }

        @Override
        public Request request() {
            return target.request();
        }

        @Override
        public Timeout timeout() {
            return target.timeout();
        }

        /**
         * Passes target's outcome to callback on callbackExecutor (see DispatchRunnable2 kinds 13
         * and 14).
         */
        public final class ForwardingCallback implements Callback<T> {

            /**
             * Reference to the enclosing call, reachable from DispatchRunnable2 through the
             * ForwardingCallback it receives.
             */
            public final DispatchingCall<T> outer = DispatchingCall.this;
            public final Callback<T> callback;

            public ForwardingCallback(Callback<T> callback) {
                this.callback = callback;
            }

            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The call argument is dropped. Retrofit delivers HTTP error responses here as
                // well, so a non-2xx response also reaches callback through this path.
                callbackExecutor.execute(new DispatchRunnable2(this, callback, response));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Network and conversion failures reach callback through the same executor as
                // responses.
                callbackExecutor.execute(new DispatchRunnable2(this, callback, t));
            }
        }
    }
}
