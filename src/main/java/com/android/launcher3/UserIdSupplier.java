/*
 * A singleton Supplier that reads userId() from LauncherHolder's component on each get() and
 * returns it cast to int.
 */
package com.android.launcher3;

public final class UserIdSupplier implements Supplier {
    public static final UserIdSupplier INSTANCE = new UserIdSupplier();

    @Override
    public final Object get() {
        ConfigKey<Long> userIdKey = ConfigKeys.USER_ID;
        return (int) LauncherHolder.component.get().userId();
    }
}
