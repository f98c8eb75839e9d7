// Stand-in for the obfuscated base transformation that BaseTransformationSubclass extends (its library is not served).
package com.android.launcher3;

/** A transformation with no behaviour of its own. */
public class BaseTransformation {
}
