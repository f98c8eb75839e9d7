/*
 * Fold step for merging coroutine contexts: given the accumulated context and one element, it
 * drops any element with the same key from the accumulator and adds the new one, so the later
 * element wins.
 */
package com.android.launcher3;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MapEntryRemover extends Lambda implements Function2 {
    public static final MapEntryRemover INSTANCE = new MapEntryRemover();

    public MapEntryRemover() {
        super(2);
    }

    @Override
    public Object invoke(Object accObject, Object elementObject) {
        CoroutineContext acc = (CoroutineContext) accObject;
        CoroutineContext.Element element = (CoroutineContext.Element) elementObject;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Example: acc holds a Job and a dispatcher and the element is a new Job, so remaining is
        // just the dispatcher, and the result is CombinedContext(newJob, dispatcher).
        CoroutineContext remaining = acc.minusKey(element.getKey());
        // If the accumulator held nothing else, the element alone becomes the result, with no
        // wrapper.
        if (remaining == EmptyCoroutineContext.INSTANCE) {
            return element;
        }
        ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
        ContinuationInterceptor interceptor = remaining.get(interceptorKey);
        if (interceptor == null) {
            return new CombinedContext(remaining, element);
        }
        // Keep the interceptor last so it is found first when the context is searched.
        CoroutineContext minusKey = remaining.minusKey(interceptorKey);
        if (minusKey == EmptyCoroutineContext.INSTANCE) {
            return new CombinedContext(element, interceptor);
        }
        return new CombinedContext(new CombinedContext(minusKey, element), interceptor);
    }
}
