/*
 * A List that can copy itself, expose its items, append ByteData and fetch by index.
 */
package com.android.launcher3;

import java.util.List;

public interface ListExtension extends List {

    ListExtension copy();

    List<?> getItems();

    void addItem(ByteData data);

    Object getItemAt(int i);
}
