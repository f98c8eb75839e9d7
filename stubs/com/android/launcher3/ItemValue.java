// Stand-in for the obfuscated item value that ItemListValue lists (its library is not served).
package com.android.launcher3;

/** One item of an ItemListValue. */
public class ItemValue {
}
