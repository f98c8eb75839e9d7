// Stand-in for AndroidX biometric's AuthenticatorUtils under its obfuscated name (biometric 1.1.0 keeps it package-private).
package androidx.biometric;

/** Reads the allowed-authenticator bits. */
public final class WlAkX5A4956Ho6Ryy6xck {
    /** Whether the device credential (bit 0x8000) is allowed. */
    public static boolean OLBZOgrf1mR3fpOSjWPyp2Qyc4aGE(int authenticators) {
        return (authenticators & 0x8000) != 0;
    }
}
