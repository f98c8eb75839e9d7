// Stand-in for protobuf-lite's generated-message builder base, under the name that the measurement copy SwipeStateSnapshot uses (protobuf's internals are not served under these names).
package com.android.launcher3;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Builds a message in place; once built, the next change works on a copy, so that the built message stays as it was. */
public class MessageBuilder {
    public final GeneratedMessageBase<?, ?> defaultInstance;
    public GeneratedMessageBase<?, ?> instance;
    public boolean isBuilt;

    public MessageBuilder(GeneratedMessageBase<?, ?> defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = newInstance();
    }

    private GeneratedMessageBase<?, ?> newInstance() {
        return (GeneratedMessageBase<?, ?>) defaultInstance.dynamicMethod(4, null, null);
    }

    /** Replaces the message with a new one holding the same fields; its frozen repeated fields are copied when changed. */
    public void copyInstance() {
        GeneratedMessageBase<?, ?> copy = newInstance();
        // Shallow copy of fields declared on the message's own class only, where protobuf-lite
        // merges the built message into a new mutable one.
        for (Field field : instance.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                try {
                    field.set(copy, field.get(instance));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        instance = copy;
    }

    /** The message, with its repeated fields frozen. */
    public Object build() {
        for (Field field : instance.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                try {
                    Object value = field.get(instance);
                    if (value instanceof BaseFieldList) {
                        ((BaseFieldList<?>) value).isMutable = false;
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        isBuilt = true;
        return instance;
    }
}
