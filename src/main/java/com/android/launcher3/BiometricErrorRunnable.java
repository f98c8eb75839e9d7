/*
 * Runnable that holds a prompt object, an error code and a message. When run, it passes the code
 * and message to one prompt method, then calls a second one with no arguments.
 */
package com.android.launcher3;

public class BiometricErrorRunnable implements Runnable {
    public final int errorCode;
    public final CharSequence errorString;
    public final androidx.biometric.lww2T83ulblGMBOZSsJOXNAoX prompt;

    public BiometricErrorRunnable(androidx.biometric.lww2T83ulblGMBOZSsJOXNAoX prompt, int errorCode, CharSequence errorString) {
        this.prompt = prompt;
        this.errorCode = errorCode;
        this.errorString = errorString;
    }

    @Override
    public void run() {
        prompt.jkQiMg4AylFgd(errorCode, errorString);
        prompt.vjOSMNaefMu2LlVUQw3YMBMH732c();
    }
}
