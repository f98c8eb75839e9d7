/*
 * A Kotlin Function1 written in Java. invoke receives an item definition for app rows, registers a
 * binder on it and returns Unit. Each bind reads the selection by row index from the shared source
 * and installs a click listener that toggles that index.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Sets up the checkable app rows of a chooser list: a row shows the app's icon and label, its
 * check box shows whether the app is selected in the source, and a tap on the row selects or
 * unselects the app.
 */
public final class AppListConfigurator extends Lambda implements Function1 {

    public final ActivityInfoSource<Object> source;

    public AppListConfigurator(ActivityInfoSource<Object> source) {
        // super(1) gives the lambda's arity, matching Function1's single argument.
        super(1);
        this.source = source;
    }

    @Override
    public Object invoke(Object obj) {
        // The unchecked cast expects a definition of LauncherActivityInfo rows with AppViewHolder
        // holders; any other argument fails here with ClassCastException.
        ItemDefinition<LauncherActivityInfo, AppListHolder.AppViewHolder> definition =
                (ItemDefinition<LauncherActivityInfo, AppListHolder.AppViewHolder>) obj;
        definition.onBind(AppListHolder.AppViewHolder::new, (holder, index, info) -> {
            holder.label.setText(info.getLabel());
            holder.icon.setImageDrawable(info.getIcon(0));
            holder.check.setChecked(source.isSelectedAt(index));
            // The source redraws the row after the toggle, which sets the check box again.
            holder.itemView.setOnClickListener(view -> source.toggleSelectionAt(index));
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
