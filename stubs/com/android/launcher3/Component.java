// Stand-in for the obfuscated component that ObjectFactory makes (its library is not served).
package com.android.launcher3;

/** A component made by ObjectFactory. */
public class Component {
}
