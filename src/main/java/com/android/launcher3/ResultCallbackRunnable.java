/*
 * Starts an activity from a request on the thread that runs it, then reports whether the start
 * succeeded by posting the result to a handler.
 */
package com.android.launcher3;

import android.app.ActivityOptions;
import android.os.Handler;

import java.util.function.Consumer;

public class ResultCallbackRunnable implements Runnable {

    public final Handler handler; public final ActivityOptions options; public final FolderIconHolder.Request request;
    public final SystemUiProxy launcher; public final Consumer callback;

    public ResultCallbackRunnable(SystemUiProxy launcher, final FolderIconHolder.Request request,
            ActivityOptions options, final Consumer callback, final Handler retMsgHandler) {
        this.launcher = launcher; this.request = request;
        this.options = options; this.callback = callback; this.handler = retMsgHandler;
    }

    @Override
    public void run() {
        boolean result;
        try {
            // Any exception from the start becomes false, so the callback always runs once when
            // one is set.
            result = launcher.startActivityFromRequest(request.intent, options);
        } catch (Exception e) {
            result = false;
        }

        // The handler is used only when there is a callback, and the callback runs on the
        // handler's thread, not on the thread that ran the start.
        if (callback != null) {
            final boolean success = result;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.accept(success);
                }
            });
        }
    }

}
