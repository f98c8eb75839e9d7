// Stand-in for the Play services measurement default flag values (their obfuscated internals are not served).
package com.android.launcher3;

/** The flag values when no server has set any. */
public final class DefaultFlagValues extends FlagValues {
}
