// Stand-in for the Firebase encoders' EncodingException (not in this build).
package com.android.launcher3;

/**
 * A value could not be encoded.
 */
public final class EncodingException extends RuntimeException {
}
