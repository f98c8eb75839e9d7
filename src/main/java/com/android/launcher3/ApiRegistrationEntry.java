/*
 * Immutable record that pairs a registration object with an int request code and a listener
 * holder; the constructor sets all three once, and they stay fixed after that.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.R6m46ymWh8rtiSwP51zN9V8P7rQJ;

public final class ApiRegistrationEntry {

	public final R6m46ymWh8rtiSwP51zN9V8P7rQJ registration;
	public final ListenerHolder<?> listener;
	public final int requestCode;

	public ApiRegistrationEntry(R6m46ymWh8rtiSwP51zN9V8P7rQJ registration, int requestCode, ListenerHolder<?> listener) {
		this.registration = registration;
		this.requestCode = requestCode;
		this.listener = listener;
	}
	
}
