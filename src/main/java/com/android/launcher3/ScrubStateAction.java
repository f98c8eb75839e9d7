package com.android.launcher3;

public final class ScrubStateAction extends FunctionBase implements ViewAttachCallback {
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
		// Only whether targetState is non-null is passed on, not its value.
		ScrubHelper.applyState(controller, targetState != null, callback);
		return UnitValue.INSTANCE;
	}
}
