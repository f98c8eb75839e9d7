// Stand-in for the datatransport retry helper (not in this build).
package com.android.launcher3;

/**
 * Retries a request that may be answered with a redirect.
 */
public final class RetryHelper {

    /**
     * One attempt: turns the input into a result.
     */
    public interface RetryFunction {
        Object transform(Object input);
    }
}
