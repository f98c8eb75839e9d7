package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

public interface DataHandler<T> {

    boolean canHandle(T t);

    Object handleData(ResourcePool pool, T t, TargetSize size, LoadOptions options, Continuation<? super LoadResult> continuation);

    String describe(T t);

    final class DataHandlers {

        /**
         * Throws on null data; any non-null value is accepted.
         */
        public static <T> boolean isValid(DataHandler<T> dataHandler, T data) {
            Intrinsics.checkNotNullParameter(data, "data");
            return true;
        }
    }
}
