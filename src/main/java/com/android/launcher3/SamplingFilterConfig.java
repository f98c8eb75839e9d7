/*
 * Extends ApiCall with a reference to an ApiCall.Builder, passing the features, the boolean and
 * the flags straight to the superclass.
 */
package com.android.launcher3;

public final class SamplingFilterConfig extends ApiCall {
	public final ApiCall.Builder config;
	public SamplingFilterConfig(ApiCall.Builder config, Feature[] features, boolean aliveButFallen, int flags) {
		super(features, aliveButFallen, flags);
		this.config = config;
	}
}
