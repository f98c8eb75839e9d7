/*
 * Adapts a view's accessibility-heading flag to the base class's generic property interface,
 * reading and writing it as a boxed Boolean.
 */
package com.android.launcher3;

import android.view.View;

public class AccessibilityHeadingAdapter extends PropertyHelpers.PropertyBase {
    public AccessibilityHeadingAdapter(int index, Class type, int property) {
        super(index, type, property);
    }

    @Override
    public boolean isNotEqual(Object o1, Object o2) {
        // Both values must be Booleans; the casts throw on any other type.
        return !isEqual((Boolean) o1, (Boolean) o2);
    }

    @Override
    public Object getAccessibilityHeading(View view) {
        return view.isAccessibilityHeading();
    }

    @Override
    public void setAccessibilityHeading(View view, Object value) {
        view.setAccessibilityHeading((Boolean) value);
    }
}
