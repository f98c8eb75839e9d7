// Stand-in for the obfuscated alarm record that AlarmListener hands on (its library is not served).
package com.android.launcher3;

/** The alarm that fired. */
public class AlarmInfo {
}
