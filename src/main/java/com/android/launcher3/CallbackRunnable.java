package com.android.launcher3;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;

/**
 * Carries a result code to a font callback, so the delivery can be posted and run later.
 */
public class CallbackRunnable implements Runnable {
    public final  FontRequestCallback target;
    public final int value;

    public CallbackRunnable(TypefaceDispatcher typefaceDispatcher, FontRequestCallback callback, int i) {
        this.target = callback;
        this.value = i;
    }

    @Override
    public void run() {
        FontRequestCallback target = this.target;
         int i = this.value;
            // The target must be a TypefaceCompat.ResourcesCallbackAdapter or the cast throws. A
            // null font callback makes run do nothing.
            ((TypefaceCompat.ResourcesCallbackAdapter) target).onTypefaceRequestFailed(i);
        
    }
}
