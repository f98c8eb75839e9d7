/*
 * Runtime-visible annotation for types and fields that names a bound class; nullSafe defaults to
 * true.
 */
package com.android.launcher3;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface TypeBinding {
    Class<?> value();
    boolean nullSafe() default true;
}
