// Stand-in for protobuf-lite's generated message base, which the decompiled messages name GeneratedMessageBase (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A message whose generated code answers the numbered methods (5 makes a builder). */
public abstract class GeneratedMessageBase<M, B> {
    public static final Map<Class<?>, Object> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, Object instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    public static void register(Class<?> type, Object instance) {
        registerDefaultInstance(type, instance);
    }

    public Object dynamicMethod(int method, Object arg1, Object arg2) {
        return dispatch(method, arg1, arg2);
    }

    public Object dispatch(int method, Object arg1, Object arg2) {
        // Unlike protobuf-lite, where each generated message must implement this, it gives null
        // here unless a subclass overrides it, so createBuilder then returns null.
        return null;
    }

    @SuppressWarnings("unchecked")
    public final B createBuilder() {
        return (B) dynamicMethod(5, null, null);
    }

    public final B newBuilderForType() {
        return createBuilder();
    }

    public static <E> ProtoFieldList<E> mutableCopy(ProtoFieldList<E> list) {
        return list.mutableCopy();
    }

    public static LongFieldList mutableLongCopy(LongFieldList list) {
        return new LongArrayFieldList(list);
    }
}
