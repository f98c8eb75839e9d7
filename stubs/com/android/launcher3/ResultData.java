// Stand-in for the obfuscated result that ResultLoader loads (its library is not served).
package com.android.launcher3;

/** What a ResultLoader loads. */
public class ResultData {
}
