// Stand-in for the macro base of the Tag Manager script runtime (not served).
package com.android.launcher3;

import java.util.List;

/** A named macro that is called with arguments in a scope. */
public abstract class BaseMacro extends Value {
    public final String name;

    public BaseMacro(String name) {
        this.name = name;
    }

    public abstract Value call(BindingHolder scope, List<Value> args);
}
