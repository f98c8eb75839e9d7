// Stand-in for the getVersion function of the Tag Manager script runtime (not served)'s platform module.
package com.android.launcher3;

/** Gives the runtime's version. */
public final class GetVersionFunction extends ScriptValue {
    public final int version = 1;
}
