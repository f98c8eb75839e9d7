/*
 * Wraps a Model so it can be passed where a DataSource is expected.
 */
package com.android.launcher3;

public final class SourceWrapper implements DataSource {

    public final Model model;

    public SourceWrapper(Model model) {
        this.model = model;
    }

}
