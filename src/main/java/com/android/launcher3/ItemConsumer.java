/*
 * Adapts a TypefaceDispatcher to a Consumer: each accepted object is cast to FontFetcher.Result
 * and handed to onTypefaceResult.
 */
package com.android.launcher3;

import androidx.core.util.Consumer;

public class ItemConsumer implements Consumer {

    public final TypefaceDispatcher target;

    public ItemConsumer(TypefaceDispatcher dispatcher) {
        target = dispatcher;
    }

    @Override
    public void accept(Object obj) {
        target.onTypefaceResult((FontFetcher.Result) obj);
    }
}
