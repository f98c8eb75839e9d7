/*
 * Final, empty subclass that adds nothing to BaseTransformation's behavior.
 */
package com.android.launcher3;

public final class BaseTransformationSubclass extends BaseTransformation {
}
