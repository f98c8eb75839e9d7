/*
 * Value object holding the delay before the next log request, with equality checked against any
 * LogResponseBase by comparing that delay.
 */
package com.android.launcher3;

public final class LogResponse extends LogResponseBase {

    public LogResponse(long waitMillis) {
        nextRequestWaitMillis = waitMillis;
    }

    @Override
    public long nextRequestWaitMillis() {
        return nextRequestWaitMillis;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        // Comparing through the base accessor means other subclasses with the same delay also
        // count as equal.
        if (object instanceof LogResponseBase) {
            LogResponseBase response = (LogResponseBase) object;
            return nextRequestWaitMillis == response.nextRequestWaitMillis();
        }
        return false;
    }

    @Override
    public int hashCode() {
        final long value = nextRequestWaitMillis;
        int result = 1000003;
        // Folds the long's high and low halves into an int, then XORs it with the constant; a
        // delay of 5 gives 1000003 ^ 5 = 1000006.
        result ^= (int) (value ^ value >>> 32);
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("LogResponse{nextRequestWaitMillis=");
        builder.append(nextRequestWaitMillis).append("}");
        return builder.toString();
    }

    // Properties

    public final long nextRequestWaitMillis;
}
