// Stand-in for the obfuscated provider interface that ObjectFactory implements (its library is not served).
package com.android.launcher3;

/** Gives an instance each time it is asked. */
public interface InstanceProvider {
    Object get();
}
