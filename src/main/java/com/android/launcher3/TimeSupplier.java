/*
 * A stateless singleton Supplier whose get returns the time in milliseconds given by Platform's
 * services.
 */
package com.android.launcher3;

import com.google.android.gms.internal.measurement.LazyValue;

public final class TimeSupplier implements Supplier {
	public static final TimeSupplier INSTANCE = new TimeSupplier();

	@Override
	public final Object get() {
		LazyValue<Long> lazyValue = LauncherConstants.TIME_KEY;
		return Platform.Companion.getServices().getTimeMillis();
	}
}
