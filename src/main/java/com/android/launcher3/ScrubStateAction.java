/*
 * One-argument Kotlin function that ignores its integer argument and applies scrub state through
 * ScrubHelper, passing whether a target state was given.
 */
package com.android.launcher3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ScrubStateAction extends Lambda implements Function1 {
	public final StateCallback callback;
	public final Context2 controller;
	public final Integer targetState;
	
	public ScrubStateAction(Context2 ctrl, Integer state, StateCallback cb) {
		super(1);
		controller = ctrl;
		targetState = state;
		callback = cb;
	}
	
	@Override
	public Object invoke(final Object o) {
		((Number) o).intValue();
		ScrubHelper.applyState(controller, targetState != null, callback);
		return Unit.INSTANCE;
	}
}
