/*
 * Stand-in for a renamed copy of Play services' RegistrationMethods.Builder (its internals differ
 * between versions): the register and unregister calls, the listener holder and the method key.
 */
package com.google.android.gms.common.api.internal;

public final class zQrBENs7H0zgEbqsm<L> {

    /** The call that registers the listener. */
    public Object OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE;
    /** The call that unregisters it. */
    public Object aO5XRKKhjZepn;
    public WlAkX5A4956Ho6Ryy6xck<L> pI876VQAlLGyUKlyyWw1jFNskP;
    /** The method key that identifies the registration. */
    public int xcbs0iIvtUtu50Ei;

    /**
     * The argument is not used.
     */
    public zQrBENs7H0zgEbqsm(Object unused) {
    }
}
