/*
 * The constructor adds bit 0x10 to the parent's FLAGS and keeps the hint state's other flags.
 */
package com.android.launcher3;

/**
 * The hint state of the new layout, whose overview panel is part of the launcher: the panel stays
 * hidden during the hint (hideOverviewPanel, 0x10).
 */
public class NewHintState extends HintState {

    public NewHintState(int id) {
        super(id, FLAGS | 0x10);
    }
}
