// Stand-in for the Play services measurement update that SwipeStateSnapshot merges into its flags, timestamps and history (its obfuscated class is not served): a null value changes nothing.
package com.android.launcher3;

/** The values that one update sets; times are in milliseconds. */
public abstract class SwipeUpdate {
    public Boolean activeValue;
    public Boolean pinnedValue;
    public Long timestampValue;
    public Long eventTimestamp;
}
