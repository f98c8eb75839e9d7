/*
 * An empty final class with no fields, methods or declared constructor.
 */
package com.android.launcher3;

public final class Placeholder {
}
