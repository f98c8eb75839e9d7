/*
 * Binds one drawer tab row. From a view holder, a position and a DrawerFolderInfo model, it sets
 * the row's title and attaches a touch listener to the drag handle. That listener uses the item
 * touch helper supplied at construction.
 */
package projekt.launcher.fragments.layout.pages;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.jvm.internal.Lambda;
import com.android.launcher3.TabTouchListener;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;

import projekt.launcher.providers.DrawerFolderInfo;

public final class TabItemBinder extends Lambda implements Function3 {

    public final ItemTouchHelper adapter;

    public TabItemBinder(ItemTouchHelper adapter) {
        super(3);
        this.adapter = adapter;
    }

    @Override
    public Object invoke(Object viewHolder, Object position, Object model) {
        DrawerTabFragment.TabViewHolder holder = (DrawerTabFragment.TabViewHolder) viewHolder;
        int i = ((Number) position).intValue();
        DrawerFolderInfo info = (DrawerFolderInfo) model;
        holder.titleView.setText(info.title);
        // A fresh listener is attached on every bind and replaces any listener left on a recycled
        // row.
        holder.handleView.setOnTouchListener(new TabTouchListener(adapter, holder));
        return Unit.INSTANCE;
    }
}
