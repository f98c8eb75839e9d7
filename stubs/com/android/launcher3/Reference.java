// Stand-in for a variable reference of the Tag Manager script runtime (not served).
package com.android.launcher3;

/** Names a variable of a scope. */
public class Reference extends Value {
    public final String name;

    public Reference(String name) {
        this.name = name;
    }

    @Override
    public String asString() {
        return name;
    }
}
