// Stand-in for the obfuscated data source that SourceWrapper implements (its library is not served).
package com.android.launcher3;

/** A source of data. */
public interface DataSource {
}
