// Stand-in for the datatransport payload encoding name (not in this build).
package com.android.launcher3;

/**
 * Names the encoding of a stored event payload, such as "proto".
 */
public final class DbHelper {

    public final String name;

    public DbHelper(String name) {
        this.name = name;
    }
}
