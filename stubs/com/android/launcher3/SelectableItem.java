// Stand-in for the obfuscated selectable item that CheckBoxAction toggles (material-dialogs internals are not served under this name).
package com.android.launcher3;

/** An item that a check box selects. */
public interface SelectableItem {
    void toggle();
}
