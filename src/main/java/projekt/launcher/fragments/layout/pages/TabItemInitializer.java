/*
 * Configures the item section of a recycler adapter builder for drawer tabs. View holders come
 * from TabViewHolderFactory, and binding goes through TabItemBinder with the shared touch helper.
 * Clicks and long clicks are routed to handlers tied to the fragment.
 */
package projekt.launcher.fragments.layout.pages;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.RecyclerAdapterBuilder;
import kotlin.Unit;

public final class TabItemInitializer extends Lambda implements Function1 {

    public final ItemTouchHelper adapter;
    public final DrawerTabFragment fragment;

    public TabItemInitializer(ItemTouchHelper adapter, DrawerTabFragment fragment) {
        super(1);
        this.adapter = adapter;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        RecyclerAdapterBuilder builder = (RecyclerAdapterBuilder) p1;
            // The builder is the receiver of a Kotlin withItem block, so a null receiver fails
            // here before anything is configured.
            Intrinsics.checkNotNullParameter(builder, "$this$withItem");
            builder.setViewHolder(TabViewHolderFactory.INSTANCE,
                new TabItemBinder(adapter));
            builder.onClick(new DrawerFolderClickHandler(fragment));
            builder.onLongClick(new TabLongClickHandler(fragment));
            return Unit.INSTANCE;
    }
}
