// Stand-in for the obfuscated Play services flags context base (the served libraries have other names).
package com.google.android.gms.internal.measurement;

import android.content.Context;
import com.android.launcher3.FileOverrides;
import com.android.launcher3.Optional;
import com.android.launcher3.Provider;

/** A context for flags: the app context and, maybe, file overrides. */
public abstract class zQrBENs7H0zgEbqsm {
    public abstract Context OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE();

    public abstract Provider<Optional<FileOverrides>> aO5XRKKhjZepn();
}
