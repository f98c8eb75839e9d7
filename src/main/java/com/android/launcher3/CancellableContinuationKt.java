/*
 * Resumes a continuation with the value passed as resumeMode, either through its dispatcher or
 * inline on the current thread. For a DispatchedContinuation, the value becomes a state object and
 * the dispatcher decides the path. If dispatch is needed, the state is stored and the continuation
 * is handed off. If an unconfined event loop is already running, the continuation is queued on it.
 * Otherwise the loop is marked busy, the Job is checked for cancellation, the continuation runs
 * under its thread context, queued work is drained, and the loop is released. Any other
 * continuation is resumed directly.
 */
package com.android.launcher3;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

public final class CancellableContinuationKt {
    public static final Symbol UNDEFINED = new Symbol("UNDEFINED");
    public static final Symbol REUSABLE_CLAIMED_STATE = new Symbol("REUSABLE_CLAIMED");

    public static final <T> void resumeCancellable(Continuation<? super T> resumeCancellable, Object resumeMode, Function1<? super Throwable, Unit> onCancellation) {
        if (resumeCancellable instanceof DispatchedContinuation) {
            DispatchedContinuation resumeCancellableWith = (DispatchedContinuation)resumeCancellable;
            // When onCancellation is non-null, the state carries it, so the cancelled-job branch
            // below can still invoke it for a value that was never delivered.
            Object result = CompletionStateKt.toState(resumeMode, onCancellation);
            if (resumeCancellableWith.dispatcher.isDispatchNeeded(resumeCancellableWith.getContext())) {
                // State and mode must be written before dispatch because the dispatched
                // continuation reads them when it later runs on the dispatcher.
                resumeCancellableWith._state = result;
                resumeCancellableWith.resumeMode = 1;
                resumeCancellableWith.dispatcher.dispatch(resumeCancellableWith.getContext(), resumeCancellableWith);
            } else {
                ThreadLocalEventLoop eventLoopHolder = ThreadLocalEventLoop.INSTANCE;
                EventLoop eventLoop = eventLoopHolder.getEventLoop$kotlinx_coroutines_core();
                if (eventLoop.isUnconfinedLoopActive()) {
                    // Already inside an event loop: queue instead of nesting
                    resumeCancellableWith._state = result;
                    resumeCancellableWith.resumeMode = 1;
                    eventLoop.dispatchUnconfined(resumeCancellableWith);
                } else {
                    // Marks the unconfined loop active, so resumes made while this one runs take
                    // the queueing branch above instead of recursing; every exit path below
                    // decrements it exactly once.
                    eventLoop.incrementUseCount(true);
                    try {
                        Job model = (Job) resumeCancellableWith.getContext().get(Job.Key);
                        boolean handledByJobHelper;
                        // A missing Job or an active one falls through to a normal resume; only an
                        // inactive Job turns the resume into a failure.
                        if (model != null && !model.isActive()) {
                            CancellationException jobCancellationException = model.getCancellationException();
                            // Only a state built with an onCancellation callback gets the callback
                            // run, so the undelivered value can be released.
                            if (result instanceof CompletedWithCancellation) {
                                ((CompletedWithCancellation)result).onCancellation.invoke(jobCancellationException);
                            }
                            // The continuation receives the job's CancellationException as a
                            // failed result in place of the value.
                            resumeCancellableWith.resumeWith(ResultKt.createFailure(jobCancellationException));
                            handledByJobHelper = true;
                        } else {
                            handledByJobHelper = false;
                        }
                        if (!handledByJobHelper) {
                            Continuation callback2 = resumeCancellableWith.continuation;
                            Object oldValue = resumeCancellableWith.countOrElement;
                            CoroutineContext context = callback2.getContext();
                            // Installs the continuation's thread-context elements for the duration
                            // of the resume; the returned value is what restoreThreadContext needs
                            // afterwards.
                            Object newValue = ThreadContextKt.updateThreadContext(context, oldValue);
                            UndispatchedCoroutine<?> contextualContinuation;
                            // With no thread elements installed there is nothing to hand over, so
                            // no undispatched completion is looked up.
                            if (newValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
                                contextualContinuation = CoroutineContextKt.updateUndispatchedCompletion(callback2, context, newValue);
                            } else {
                                contextualContinuation = null;
                            }
                            try {
                                resumeCancellableWith.continuation.resumeWith(resumeMode);
                            } finally {
                                // The context is restored here unless an undispatched coroutine
                                // exists and reports it will restore the context itself.
                                if (contextualContinuation == null || contextualContinuation.clearThreadContext()) {
                                    ThreadContextKt.restoreThreadContext(context, newValue);
                                }
                            }
                        }
                        // Drain the tasks queued while resuming
                        while (eventLoop.processUnconfinedEvent()) {}
                    }
                    catch (Throwable th) {
                        try {
                            // Failures during the resume or the drain are reported rather than
                            // propagated; if reporting itself throws, the loop is released before
                            // rethrowing.
                            resumeCancellableWith.handleFatalException$kotlinx_coroutines_core(th, null);
                        }
                        catch (Throwable th2) {
                            eventLoop.decrementUseCount(true);
                            throw th2;
                        }
                    }
                    // Reached after a normal resume or a reported failure, balancing the earlier
                    // incrementUseCount.
                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            // Continuations that are not DispatchedContinuation get no dispatch and no Job check.
            resumeCancellable.resumeWith(resumeMode);
        }
    }

    /**
     * Resumes with no cancellation callback; the onCancellation and i arguments are not passed on.
     */
    public static void resumeCancellableWithDefault(Continuation callback2, Object obj, Function1 onCancellation, int i) {
        resumeCancellable(callback2, obj, null);
    }
}
