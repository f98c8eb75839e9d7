/*
 * Defines a handler for values of type T: canHandle says whether it takes a value, handleData
 * loads it into a FetchResult delivered through a coroutine Continuation, and describe names it.
 */
package com.android.launcher3;

import coil.bitmap.BitmapPool;
import coil.decode.Options;
import coil.fetch.FetchResult;
import coil.size.Size;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public interface DataHandler<T> {

    boolean canHandle(T t);

    Object handleData(BitmapPool pool, T t, Size size, Options options, Continuation<? super FetchResult> continuation);

    String describe(T t);

    final class DataHandlers {

        public static <T> boolean isValid(DataHandler<T> dataHandler, T data) {
            // Throws for null data; any non-null data passes, whatever the handler.
            Intrinsics.checkNotNullParameter(data, "data");
            return true;
        }
    }
}
