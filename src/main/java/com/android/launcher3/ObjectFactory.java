/*
 * Builds a new Component on every get call, while the factory itself is shared through the holder
 * class, which is initialized only when first used.
 */
package com.android.launcher3;

public final class ObjectFactory implements InstanceProvider {
	@Override
	public Object get() {
		return new Component();
	}

	public static final class SingletonHolder {
		public static final ObjectFactory INSTANCE = new ObjectFactory();
	}
}
