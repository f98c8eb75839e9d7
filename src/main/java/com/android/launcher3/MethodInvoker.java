package com.android.launcher3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodInvoker extends InstanceAllocator {
    public final Method method;
    public final Object target;

    public MethodInvoker(Method method, Object target) {
        super();
        this.method = method;
        this.target = target;
    }

    @Override // com.android.launcher3.InstanceAllocator
    public <T> T getService(Class<T> service) throws IllegalAccessException, InvocationTargetException {
        InstanceAllocator.checkInstantiable(service);
        return (T) this.method.invoke(this.target, service);
    }
}
