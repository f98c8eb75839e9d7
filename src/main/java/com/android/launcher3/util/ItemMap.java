package com.android.launcher3.util;

import android.util.LongSparseArray;

/** Items of the launcher by their row id. */
public class ItemMap<T> extends LongSparseArray<T> {
}
