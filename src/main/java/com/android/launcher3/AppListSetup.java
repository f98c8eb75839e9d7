/*
 * Configures the recycler view for the app list. It stores the given source as the setup's data
 * source, then builds an item definition keyed by LauncherActivityInfo's class name.
 * AppListConfigurator fills that definition, and it is registered with the checkable app item
 * layout.
 */
package com.android.launcher3;

import android.content.pm.LauncherActivityInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import projekt.launcher.R;

public final class AppListSetup extends Lambda implements Function1 {

    public final ActivityInfoSource<Object> source;

    public AppListSetup(ActivityInfoSource<Object> source) {
        super(1);
        this.source = source;
    }

    @Override
    public Object invoke(Object obj) {
        RecyclerSetup setup = (RecyclerSetup) obj;
        Intrinsics.checkNotNullParameter(setup, "$this$setup");
        ActivityInfoSource<Object> activityInfoSource = this.source;
        // Rejects a null source before it becomes the setup's data source.
        Intrinsics.checkParameterIsNotNull(activityInfoSource, "dataSource");
        setup.dataSource = activityInfoSource;
        AppListConfigurator configurator = new AppListConfigurator(source);
        String name = LauncherActivityInfo.class.getName();
        ItemDefinition builder = new ItemDefinition<>(setup, name);
        // The definition is filled in before registerItem, so the layout is registered with a
        // complete definition.
        configurator.invoke(builder);
        setup.registerItem(R.layout.checkable_app_item, builder);
        return Unit.INSTANCE;
    }
}
