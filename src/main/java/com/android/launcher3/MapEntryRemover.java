package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;

public final class MapEntryRemover extends ArityLambda implements TwoArgFunction {
    public static final MapEntryRemover INSTANCE = new MapEntryRemover();

    public MapEntryRemover() {
        super(2);
    }

    @Override
    public Object invoke(Object accObject, Object elementObject) {
        ExecutionContext acc = (ExecutionContext) accObject;
        ExecutionContext.Element element = (ExecutionContext.Element) elementObject;
        Intrinsics.checkNotNullParameter(acc, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Drop any existing element with this key so the new element replaces it instead of
        // appearing twice.
        ExecutionContext remaining = acc.minusKey(element.getKey());
        // If nothing else remains, the element alone is the whole context, so no wrapper is built.
        if (remaining == EmptyExecutionContext.INSTANCE) {
            return element;
        }
        int keyId = ContextInterceptor.KEY_ID;
        ContextInterceptor.Key interceptorKey = ContextInterceptor.Key.INSTANCE;
        ContextInterceptor interceptor = remaining.get(interceptorKey);
        if (interceptor == null) {
            return new CombinedExecutionContext(remaining, element);
        }
        // Keep the interceptor last so it is found first when the context is searched.
        ExecutionContext minusKey = remaining.minusKey(interceptorKey);
        // With only the interceptor left besides the element, a single pair keeps it outermost.
        if (minusKey == EmptyExecutionContext.INSTANCE) {
            return new CombinedExecutionContext(element, interceptor);
        }
        return new CombinedExecutionContext(new CombinedExecutionContext(minusKey, element), interceptor);
    }
}
