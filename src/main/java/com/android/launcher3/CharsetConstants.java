/*
 * Two fixed charsets for decoding font name strings: ISO-8859-1 for one-byte names and UTF-16BE
 * for two-byte names.
 */
package com.android.launcher3;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The encodings of font names: single-byte names, and the two-byte names of the Windows platform.
 */
public final class CharsetConstants {
    public static final Charset primary = StandardCharsets.ISO_8859_1;
    public static final Charset secondary = StandardCharsets.UTF_16BE;
}
