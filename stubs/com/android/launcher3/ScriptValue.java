// Stand-in for a value of the Tag Manager script runtime (not served) that InternalPlatformModule gives.
package com.android.launcher3;

/** A script value; NULL is the null value. */
public class ScriptValue {
    public static final ScriptValue NULL = new ScriptValue();
}
