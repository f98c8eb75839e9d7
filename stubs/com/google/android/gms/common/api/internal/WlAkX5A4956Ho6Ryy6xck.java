/*
 * Stand-in for a renamed copy of Play services' ListenerHolder (its internals differ between
 * versions): it keeps the key that names a registered listener.
 */
package com.google.android.gms.common.api.internal;

import android.os.Looper;

public final class WlAkX5A4956Ho6Ryy6xck<L> {

    /** The listener key: the listener and its name. */
    public final JVPlIWdLlLQBKF<L> pI876VQAlLGyUKlyyWw1jFNskP;

    /**
     * Play services would deliver the listener's calls on looper; no calls arrive here.
     */
    public WlAkX5A4956Ho6Ryy6xck(Looper looper, L listener, String listenerName) {
        this.pI876VQAlLGyUKlyyWw1jFNskP = new JVPlIWdLlLQBKF<>(listener, listenerName);
    }

    /** Identifies a registered listener. */
    public static final class JVPlIWdLlLQBKF<L> {

        public final L listener;
        public final String listenerName;

        public JVPlIWdLlLQBKF(L listener, String listenerName) {
            this.listener = listener;
            this.listenerName = listenerName;
        }
    }
}
