package com.android.launcher3;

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
            // The target must be a FontCompat.CallbackAdapter or the cast throws. A null
            // fontCallback makes run do nothing.
            FontLoadCallback fontLoadCallback = ((FontCompat.CallbackAdapter) target).fontCallback;
            if (fontLoadCallback != null) {
                fontLoadCallback.dispatchResult(i);
            }
        
    }
}
