package com.android.launcher3;

import java.util.concurrent.CancellationException;

public final class CancellableContinuationKt {
    public static final StateMarker UNDEFINED = new StateMarker("UNDEFINED");
    public static final StateMarker REUSABLE_CLAIMED_STATE = new StateMarker("REUSABLE_CLAIMED");

    /**
     * Resumes with cancellation rules: it goes through the dispatcher when it needs a dispatch, is
     * queued on an already active event loop, and otherwise runs in place on this thread.
     */
    public static final <T> void resumeCancellable(Callback2<? super T> resumeCancellable, Object resumeMode, ViewAttachCallback<? super Throwable, UnitValue> onCancellation) {
        if (resumeCancellable instanceof DispatchingContinuation) {
            DispatchingContinuation resumeCancellableWith = (DispatchingContinuation)resumeCancellable;
            // The value and cancellation handler travel together as one state, so a dispatched run
            // can still invoke the handler.
            Object result = StreamUtils2.toState(resumeMode, onCancellation);
            if (resumeCancellableWith.dispatcher.isDispatchNeeded(resumeCancellableWith.getContext())) {
                resumeCancellableWith.state = result;
                resumeCancellableWith.resumeMode = 1;
                resumeCancellableWith.dispatcher.dispatch(resumeCancellableWith.getContext(), resumeCancellableWith);
            } else {
                EventLoopHolder eventLoopHolder = EventLoopHolder.INSTANCE;
                EventLoop eventLoop = EventLoopHolder.getEventLoop();
                if (eventLoop.isActive()) {
                    // Already inside an event loop: queue instead of nesting
                    resumeCancellableWith.state = result;
                    resumeCancellableWith.resumeMode = 1;
                    eventLoop.enqueue(resumeCancellableWith);
                } else {
                    // Marks this thread's event loop as in use so nested resumes queue instead of
                    // recursing; every exit path must decrement it again.
                    eventLoop.incrementUseCount(true);
                    try {
                        Model model = resumeCancellableWith.getContext().get(Model.Key.INSTANCE);
                        boolean handledByJobHelper;
                        // An inactive job fails the continuation with its cancellation exception
                        // instead of delivering the value, and any cancellation handler runs
                        // first.
                        if (model != null && !model.isActive()) {
                            CancellationException jobCancellationException = model.getCancellationException();
                            if (result instanceof CancellableResult) {
                                ((CancellableResult)result).onCancellation.invoke(jobCancellationException);
                            }
                            resumeCancellableWith.resumeWith(ErrorMapper.createFailure(jobCancellationException));
                            handledByJobHelper = true;
                        } else {
                            handledByJobHelper = false;
                        }
                        if (!handledByJobHelper) {
                            Callback2 callback2 = resumeCancellableWith.continuation;
                            Object oldValue = resumeCancellableWith.countOrElement;
                            ExecutionContext context = callback2.getContext();
                            // Thread context elements are installed before resuming and restored
                            // in finally, unless the undispatched completion reports it keeps
                            // them.
                            Object newValue = ThreadContextHelper.updateThreadContext(context, oldValue);
                            ContextualContinuation contextualContinuation;
                            if (newValue != ThreadContextHelper.NO_THREAD_ELEMENTS) {
                                contextualContinuation = ContextHelper.updateUndispatchedCompletion(callback2, context, newValue);
                            } else {
                                contextualContinuation = null;
                            }
                            try {
                                resumeCancellableWith.continuation.resumeWith(resumeMode);
                            } finally {
                                if (contextualContinuation == null || contextualContinuation.clearThreadContext()) {
                                    ThreadContextHelper.restoreThreadContext(context, newValue);
                                }
                            }
                        }
                        // Drain the tasks queued while resuming
                        while (eventLoop.runNextTask()) {}
                    }
                    catch (Throwable th) {
                        // If the fatal-exception handler itself throws, the use count is still
                        // decremented before rethrowing.
                        try {
                            resumeCancellableWith.handleFatalException(th, null);
                        }
                        catch (Throwable th2) {
                            eventLoop.decrementUseCount(true);
                            throw th2;
                        }
                    }
                    eventLoop.decrementUseCount(true);
                }
            }
        } else {
            // Any other continuation is resumed directly, with no dispatch or job check.
            resumeCancellable.resumeWith(resumeMode);
        }
    }

    public static void resumeCancellableWithDefault(Callback2 callback2, Object obj, ViewAttachCallback onCancellation, int i) {
        resumeCancellable(callback2, obj, null);
    }
}
