/*
 * Forwards every id to StringDecryptor, so both names return the same string for an id.
 */
package com.android.launcher3;

/**
 * The hidden strings under the name that some files use: the same table as StringDecryptor.
 */
public final class StringCipher {

    public static String decrypt(long id) {
        return StringDecryptor.decrypt(id);
    }
}
