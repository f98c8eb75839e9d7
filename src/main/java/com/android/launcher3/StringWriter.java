/*
 * Stateless ValueWriter, used through its single INSTANCE, that casts the value to String and the
 * target to WriterContext and then adds the string. A value or target of another type throws
 * ClassCastException.
 */
package com.android.launcher3;

import java.io.IOException;

public final class StringWriter implements ValueWriter {

    public static final StringWriter INSTANCE = new StringWriter();

    @Override
    public final void write(Object value, Object target) throws IOException {
        String str = (String) value;
        WriterContext context = (WriterContext) target;
        context.add(str);
    }
}
