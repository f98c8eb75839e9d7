/*
 * Holds an executor and three font collaborators in final fields so they can be passed around
 * together; it has no behaviour of its own.
 */
package com.android.launcher3;

import java.util.concurrent.Executor;

public class FontLoadingSetup {
    public final FontLoaderConfig taskFactory;
    public final FontTaskFactory errorHandler;
    public final FontRenderCache resultHandler;
    public final Executor executor;
    public FontLoadingSetup(Executor executor, FontLoaderConfig taskFactory,
            FontRenderCache resultHandler, FontTaskFactory errorHandler) {
        this.executor = executor;
        this.taskFactory = taskFactory;
        this.resultHandler = resultHandler;
        this.errorHandler = errorHandler;
    }
}
