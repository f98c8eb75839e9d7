/*
 * Wraps a continuation as a scope coroutine, and its afterResume first restores any thread context
 * saved for this coroutine, then resumes the wrapped continuation with that continuation's own
 * thread context in place. The context and threadState fields act as a pair, and afterResume and
 * clearThreadContext clear both together.
 */
package com.android.launcher3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class ContextualContinuation<T> extends ScopeCoroutine<T> {
    public Object threadState;
    public CoroutineContext context;

    public ContextualContinuation(CoroutineContext context, Continuation<? super T> continuation) {
        // Adds ContextKey.Key only when the context has no element under that key, so an existing
        // element is kept.
        super(context.get(ContextKey.Key) == null ? context.plus(ContextKey.Key) : context, continuation);
    }

    /** Drops the saved thread context; returns whether one was saved. */
    public final boolean clearThreadContext() {
        // A null context is the sign that nothing was saved, so threadState is not checked.
        if (this.context == null) {
            return false;
        }
        this.context = null;
        this.threadState = null;
        return true;
    }

    @Override
    public void afterResume(Object obj) {
        UndispatchedCoroutine<?> contextualContinuation;
        CoroutineContext context2 = this.context;
        if (context2 != null) {
            // Undoes this coroutine's saved thread state before the wrapped continuation runs, so
            // that state does not carry into the resumed code.
            ThreadContextKt.restoreThreadContext(context2, this.threadState);
            this.context = null;
            this.threadState = null;
        }
        Object recoverResult2 = CompletionStateKt.recoverResult(obj, super.uCont);
        Continuation<T> continuation = super.uCont;
        CoroutineContext context3 = continuation.getContext();
        Object updateThreadContext = ThreadContextKt.updateThreadContext(context3, null);
        // With no thread elements there is nothing to undo later, so no undispatched completion is
        // looked up.
        if (updateThreadContext != ThreadContextKt.NO_THREAD_ELEMENTS) {
            contextualContinuation = CoroutineContextKt.updateUndispatchedCompletion(continuation, context3, updateThreadContext);
        } else {
            contextualContinuation = null;
        }
        try {
            super.uCont.resumeWith(recoverResult2);
        } finally {
            // Restores here when there is no undispatched completion, or when its
            // clearThreadContext returns true because it still held saved state. A false result
            // skips the restore.
            if (contextualContinuation == null || contextualContinuation.clearThreadContext()) {
                ThreadContextKt.restoreThreadContext(context3, updateThreadContext);
            }
        }
    }
}
