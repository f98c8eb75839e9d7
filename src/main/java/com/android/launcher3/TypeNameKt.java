/*
 * Joins a string with the type's toString form; a null type gives "null".
 */
package com.android.launcher3;

import java.lang.reflect.Type;

public final class TypeNameKt {
    public static String concatWithType(String str, Type type) {
        return str + type;
    }
}
