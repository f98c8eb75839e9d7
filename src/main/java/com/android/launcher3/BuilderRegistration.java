/*
 * Immutable record of one registration: a zQrBENs7H0zgEbqsm builder, a WlAkX5A4956Ho6Ryy6xck
 * holder, the autoResolveMissingFeatures flag and an int methodKey. All four are fixed at
 * construction, and the third constructor argument is dropped without being stored.
 */
package com.android.launcher3;

import com.google.android.gms.common.api.internal.WlAkX5A4956Ho6Ryy6xck;
import com.google.android.gms.common.api.internal.zQrBENs7H0zgEbqsm;

/**
 * The register method made from a registration builder and its holder. The third argument is not
 * used.
 */
public final class BuilderRegistration {

    public final zQrBENs7H0zgEbqsm<?> builder;
    public final WlAkX5A4956Ho6Ryy6xck<?> holder;
    public final boolean autoResolveMissingFeatures;
    public final int methodKey;

    public BuilderRegistration(zQrBENs7H0zgEbqsm<?> builder, WlAkX5A4956Ho6Ryy6xck<?> holder, Object unused,
            boolean autoResolveMissingFeatures, int methodKey) {
        this.builder = builder;
        this.holder = holder;
        this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        this.methodKey = methodKey;
    }
}
