/*
 * Stand-in for a renamed copy of Play services' listener-registration task call (its internals
 * differ between versions): the registration and the source it completes.
 */
package com.google.android.gms.common.api.internal;

public final class ICqDYDAj4NB6QziaCojm {

    public final Object registration;
    public final Object source;

    public ICqDYDAj4NB6QziaCojm(Object registration, Object source) {
        this.registration = registration;
        this.source = source;
    }
}
