// Stand-in for the obfuscated path builder base of Material's shape code (not served under this name).
package com.android.launcher3;

/** Builds a path of the given kind into a PathSink. */
public abstract class BasePathBuilder {
    public final int kind;

    public BasePathBuilder(int kind) {
        this.kind = kind;
    }

    public abstract void buildPath(PathSink sink, float dip, float width, float height);
}
