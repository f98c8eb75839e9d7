package com.android.launcher3;

/**
 * Adapts the generic consumer callback to the typeface dispatcher.
 */
public class ItemConsumer implements ValueConsumer {

    public final TypefaceDispatcher target;

    public ItemConsumer(TypefaceDispatcher dispatcher) {
        target = dispatcher;
    }

    @Override
    public void accept(Object obj) {
        // Throws ClassCastException if given anything other than a FontFetcher.Result.
        target.onTypefaceResult((FontFetcher.Result) obj);
    }
}
