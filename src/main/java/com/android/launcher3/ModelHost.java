/*
 * Two callback interfaces. A ListVisitor is a unit of binding work: it receives a Callbacks and
 * calls its bindItems with a list of items.
 */
package com.android.launcher3;

import java.util.ArrayList;

/** The model as the launcher's tasks see it (LauncherModel): what it binds and how. */
public interface ModelHost {

    /** What shows the model's items. */
    interface Callbacks {
        void bindItems(ArrayList<?> items);
    }

    /** A piece of work that hands items to what shows them. */
    interface ListVisitor {
        void accept(Callbacks callbacks);
    }
}
