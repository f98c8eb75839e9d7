/*
 * Checked I/O exception that carries a message about a font failing to load.
 */
package com.android.launcher3;

import java.io.IOException;

public final class FontLoadException extends IOException {
    public FontLoadException(String str) {
        super(str);
    }
}
