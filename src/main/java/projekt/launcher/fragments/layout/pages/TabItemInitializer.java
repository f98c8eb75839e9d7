package projekt.launcher.fragments.layout.pages;

import androidx.recyclerview.widget.hG5FfdifWz4zBXbkRC;

import com.android.launcher3.Function1;
import com.android.launcher3.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.RecyclerAdapterBuilder;
import com.android.launcher3.Unit;

/**
 * Configures one item type of the tab list: view holder creation, binding, and the two click
 * handlers.
 */
public final class TabItemInitializer extends FunctionBase implements Function1 {

    public final hG5FfdifWz4zBXbkRC adapter;
    public final DrawerTabFragment fragment;

    public TabItemInitializer(hG5FfdifWz4zBXbkRC adapter, DrawerTabFragment fragment) {
        super(1);
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        RecyclerAdapterBuilder builder = (RecyclerAdapterBuilder) p1;
            // The receiver builder must not be null; the check throws before any handler is
            // attached.
            Intrinsics.checkNotNullParameter(builder, "$this$withItem");
            builder.setViewHolder(TabViewHolderFactory.INSTANCE,
                new TabItemBinder(adapter));
            builder.onUnbind(new DrawerFolderClickHandler(fragment));
            builder.onLongClick(new TabLongClickHandler(fragment));
            // The return value carries no result; callers receive Unit.
            return Unit.INSTANCE;
    }
}
