/*
 * Singleton supplier; each get() call chains two get() calls on the shared font loader's cache and
 * returns the inner value.
 */
package com.android.launcher3;

public final class ConfigValueSupplier implements Supplier {
  public static final ConfigValueSupplier INSTANCE = new ConfigValueSupplier();

  @Override
  public final Object get() {
    ConfigKey<Long> seekKey = LauncherConstants.key;
    return TestModule.fontLoader.fontCache.get().get();
  }
}
