/*
 * An okio Timeout that sends each overridden deadline and timeout call to a wrapped Timeout, so
 * the delegate holds the state these methods read and change.
 */
package com.android.launcher3;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okio.Timeout;

public class ForwardingTimeout extends Timeout {
    /**
     * Public and mutable, so the target can be replaced later and subsequent calls reach the new
     * delegate.
     */
    public Timeout delegate;
    
    public ForwardingTimeout(Timeout delegate) {
        super();
        // Rejects null at construction, since every forwarding method dereferences the delegate.
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }
    
    @Override
    public Timeout clearDeadline() {
        // Returns the delegate's result rather than this wrapper, so chained calls continue on the
        // delegate.
        return this.delegate.clearDeadline();
    }
    
    @Override
    public Timeout clearTimeout() {
        return this.delegate.clearTimeout();
    }
    
    @Override
    public boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }
    
    @Override
    public Timeout timeout(long duration, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(unit, "unit");
        return this.delegate.timeout(duration, unit);
    }
    
    @Override
    public long timeoutNanos() {
        return this.delegate.timeoutNanos();
    }
    
    @Override
    public void throwIfReached() throws IOException {
        this.delegate.throwIfReached();
    }
    
    @Override
    public Timeout deadlineNanoTime(long nanoTime) {
        return delegate.deadlineNanoTime(nanoTime);
    }
    
    @Override
    public long deadlineNanoTime() {
        return this.delegate.deadlineNanoTime();
    }
}
