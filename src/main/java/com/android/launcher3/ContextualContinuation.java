package com.android.launcher3;

public final class ContextualContinuation<T> extends ContinuationWrapper<T> {
    public Object threadState;
    public Context context;

    public ContextualContinuation(Context context, Continuation<? super T> continuation) {
        // ContextKey.Key is added only when absent, so wrapping never adds it twice.
        super(context.get(ContextKey.Key) == null ? context.plus(ContextKey.Key) : context, continuation);
    }

    /** Drops the saved thread context; returns whether one was saved. */
    public final boolean clearThreadContext() {
        if (this.context == null) {
            return false;
        }
        this.context = null;
        this.threadState = null;
        return true;
    }

    @Override
    public void resumeWith(Object obj) {
        ContextualContinuation contextualContinuation;
        Context context2 = this.context;
        // A saved context is restored and cleared before resuming, so it is restored at most once.
        if (context2 != null) {
            ThreadContexts.restoreThreadContext(context2, this.threadState);
            this.context = null;
            this.threadState = null;
        }
        Object recoverResult2 = StreamUtils2.recoverResult2(obj, super.delegate);
        Continuation<T> continuation = super.delegate;
        Context context3 = continuation.getContext();
        Object updateThreadContext = ThreadContexts.updateThreadContext(context3, null);
        // UNDEFINED means there is nothing to restore, so no wrapper is made.
        if (updateThreadContext != ThreadContexts.UNDEFINED) {
            contextualContinuation = ContextualFactory.create(continuation, context3, updateThreadContext);
        } else {
            contextualContinuation = null;
        }
        try {
            super.delegate.resumeWith(recoverResult2);
        } finally {
            // Restores even if resume throws; skipped when a wrapper's context was already
            // cleared, since clearThreadContext then returns false.
            if (contextualContinuation == null || contextualContinuation.clearThreadContext()) {
                ThreadContexts.restoreThreadContext(context3, updateThreadContext);
            }
        }
    }
}
