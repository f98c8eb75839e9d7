// Stand-in for a variable scope of the Tag Manager script runtime (not served).
package com.android.launcher3;

import java.util.HashMap;
import java.util.Map;

/** Variables bound in a scope; a copy is a child scope that sees its parent's variables. */
public class BindingHolder {
    public final BindingHolder parent;
    public final Map<String, Value> values = new HashMap<>();

    public BindingHolder(BindingHolder parent) {
        this.parent = parent;
    }

    public BindingHolder copy() {
        return new BindingHolder(this);
    }

    public void bind(String name, Value value) {
        values.put(name, value);
    }

    /** A reference gives its variable's value (NULL when unbound); any other value gives itself. */
    public Value evaluate(Value expression) {
        if (expression instanceof Reference) {
            String name = ((Reference) expression).name;
            for (BindingHolder scope = this; scope != null; scope = scope.parent) {
                if (scope.values.containsKey(name)) {
                    return scope.values.get(name);
                }
            }
            return Value.NULL;
        }
        return expression;
    }
}
