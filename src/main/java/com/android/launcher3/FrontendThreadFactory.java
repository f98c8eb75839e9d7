/*
 * Builds threads exactly as the default executor factory does, then gives every thread the same
 * fixed name so they are easy to recognise.
 */
package com.android.launcher3;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class FrontendThreadFactory implements ThreadFactory {

    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = delegate.newThread(runnable);
        thread.setName("ScionFrontendApi");
        return thread;
    }
}
