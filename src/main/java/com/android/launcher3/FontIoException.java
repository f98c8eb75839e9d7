/*
 * An IOException subtype that only carries a message, passed unchanged to IOException.
 */
package com.android.launcher3;

import java.io.IOException;

public final class FontIoException extends IOException {
    public FontIoException(String str) {
        super(str);
    }
}
