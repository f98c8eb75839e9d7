// Stand-in for AndroidX core's view property helper, which is package-private in androidx.core.view.
package com.android.launcher3;

import android.view.View;

/** Helpers for view properties that older platforms keep in a view tag. */
public final class PropertyHelpers {

    /** A view property; set() writes it only when the value changes. */
    public abstract static class PropertyBase {
        public final int tagKey;
        public final Class type;
        public final int minSdk;

        public PropertyBase(int tagKey, Class type, int minSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.minSdk = minSdk;
        }

        public abstract boolean isNotEqual(Object oldValue, Object newValue);

        public abstract Object getAccessibilityHeading(View view);

        public abstract void setAccessibilityHeading(View view, Object value);

        /**
         * Ignores minSdk and sends no accessibility event, unlike AndroidX, which uses the
         * platform setter from minSdk on.
         */
        public void set(View view, Object value) {
            if (isNotEqual(getAccessibilityHeading(view), value)) {
                setAccessibilityHeading(view, value);
            }
        }

        public boolean isEqual(Boolean a, Boolean b) {
            return (a != null && a) == (b != null && b);
        }
    }
}
