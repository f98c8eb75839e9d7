/*
 * Implements an immutable value holding an Android Context and a nullable provider of optional
 * file overrides, exposed through the base type's two accessors. Equality accepts any instance of
 * the base type and compares through those accessors, so it can match other implementations
 * holding equal parts. hashCode and toString use the same two fields.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;

import com.android.launcher3.FileOverrides;
import com.android.launcher3.Optional;
import com.android.launcher3.Provider;

import javax.annotation.Nullable;

public final class WlAkX5A4956Ho6Ryy6xck extends zQrBENs7H0zgEbqsm {
    public final Context OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE;
    /**
     * May be null; equals, hashCode and toString each handle that case.
     */
    public final Provider<Optional<FileOverrides>> aO5XRKKhjZepn;

    public WlAkX5A4956Ho6Ryy6xck(Context context, @Nullable Provider<Optional<FileOverrides>> provider) {
        this.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE = context;
        this.aO5XRKKhjZepn = provider;
    }

    @Override // com.google.android.gms.internal.measurement.zQrBENs7H0zgEbqsm
    public final Context OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE() {
        return this.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE;
    }

    @Override // com.google.android.gms.internal.measurement.zQrBENs7H0zgEbqsm
    @Nullable
    public final Provider<Optional<FileOverrides>> aO5XRKKhjZepn() {
        return this.aO5XRKKhjZepn;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof zQrBENs7H0zgEbqsm) {
            zQrBENs7H0zgEbqsm flagsBase = (zQrBENs7H0zgEbqsm) obj;
            // The context is compared first. A different context returns false without looking at
            // the provider.
            if (this.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE.equals(flagsBase.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE())) {
                Provider<Optional<FileOverrides>> provider = this.aO5XRKKhjZepn;
                Provider<Optional<FileOverrides>> otherOverrides = flagsBase.aO5XRKKhjZepn();
                // A null provider matches only another null provider; otherwise the provider's
                // equals decides.
                if (provider == null) {
                    if (otherOverrides != null) {
                        return false;
                    }
                } else if (!provider.equals(otherOverrides)) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE.hashCode();
        Provider<Optional<FileOverrides>> provider = this.aO5XRKKhjZepn;
        // Mixes the context hash with 1000003 and XORs in the provider hash, taking 0 for null. A
        // context hash of 0 and a null provider give 1000003 * 1000003, which wraps in int to
        // -721379959.
        return (provider == null ? 0 : provider.hashCode()) ^ ((hashCode ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        String contextText = String.valueOf(this.OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE);
        String overridesText = String.valueOf(this.aO5XRKKhjZepn);
        // The 46 covers the fixed text: FlagsContext{context= has 21 characters, the
        // hermeticFileOverrides label with its comma and space has 24, and the closing brace has
        // 1. A null provider prints as null.
        return new StringBuilder(contextText.length() + 46 + overridesText.length()).append("FlagsContext{context=").append(contextText).append(", hermeticFileOverrides=").append(overridesText).append("}").toString();
    }
}
