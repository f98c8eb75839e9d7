package com.android.launcher3;

public interface ActionListener extends Model {
    /**
     * Called with the selection the user chose.
     */
    void onActionSelected(ActionSelection selection);
}
