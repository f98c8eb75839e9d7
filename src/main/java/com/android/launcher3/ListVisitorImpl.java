/*
 * Visitor that binds a captured list: accept passes the same list reference to the callbacks'
 * bindItems on each call.
 */
package com.android.launcher3;

import java.util.ArrayList;

public class ListVisitorImpl implements ModelHost.ListVisitor {

    public final ArrayList items;

    public ListVisitorImpl(final ClipCallbackHolder clip, final ArrayList items) {
        this.items = items;
    }

    @Override
    public void accept(ModelHost.Callbacks callbacks) {
        callbacks.bindItems(this.items);
    }
}
