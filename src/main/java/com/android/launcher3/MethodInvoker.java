/*
 * Adapts a reflective Method into Gson's UnsafeAllocator, so creating an instance means invoking
 * the stored method on the stored target with the requested class.
 */
package com.android.launcher3;

import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Method;

public class MethodInvoker extends UnsafeAllocator {
    public final Method method;
    public final Object target;

    public MethodInvoker(Method method, Object target) {
        super();
        this.method = method;
        this.target = target;
    }

    @Override // com.google.gson.internal.UnsafeAllocator
    public <T> T newInstance(Class<T> service) throws Exception {
        // Exceptions thrown by Method.invoke propagate unchanged; the result is cast unchecked to
        // T.
        return (T) this.method.invoke(this.target, service);
    }
}
