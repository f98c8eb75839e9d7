// Stand-in for the Play services measurement update that SwipeStateSnapshot merges (its obfuscated class is not served): the entry it is for, an ItemEntry (case 0) or a PageEntry.
package com.android.launcher3;

/** An update for one item or page entry. */
public final class EventUpdate extends SwipeUpdate {
    public int caseType;
    public Object value;
}
