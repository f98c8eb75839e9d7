/*
 * Forwards the building of SQL IN clauses to LauncherUtils under the Utilities name.
 */
package com.android.launcher3;

/** Helpers for building the launcher provider's SQL. */
public final class Utilities {
    /** The IN clause of the column over the values, e.g. "_id IN (1, 2, 3)" (see LauncherUtils). */
    public static String formatInClause(String column, Iterable<?> values) {
        return LauncherUtils.formatInClause(column, values);
    }
}
