// Stand-in for libsu's shell error (the libsu root library is not served).
package com.android.launcher3;

/** A shell could not be made. */
public class ShellException extends RuntimeException {
    public ShellException(String message, Throwable cause) {
        super(message, cause);
    }
}
