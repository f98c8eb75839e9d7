/*
 * Lets the user drag drawer folders up or down to reorder them and swipe them left or right to
 * delete them. During a swipe it paints a tinted strip and a delete icon behind the item, and
 * buzzes once when the item passes half its width. Swipe and drag results go to the shared
 * `DrawerTabAdapter`. A move also writes the new order back to the items and saves it.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import projekt.launcher.R;
import projekt.launcher.providers.DrawerFolderInfo;

public final class DrawerFolderSwipeCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Used to load drawables, colors and dimensions, and to build the highlight background.
     */
    public final Context context;
    public final DrawerTabAdapter<DrawerFolderInfo> folders;
    /**
     * Predicate checked on swipe: true removes the folder, false puts it back in place.
     */
    public final Function1<DrawerFolderInfo, Boolean> deletable;
    /**
     * -1 means no left swipe is being drawn. While a left swipe is drawn this holds the negative
     * dX.
     */
    public float leftSwipeOffset;
    /**
     * -1 means no right swipe is being drawn. While a right swipe is drawn this holds the positive
     * dX.
     */
    public float rightSwipeOffset;
    public final Drawable deleteIcon;
    public ColorDrawable hoverBackground;
    /**
     * Set after a haptic pulse so that each crossing of the halfway point vibrates only once. It
     * is re-armed when the item returns below half width.
     */
    public boolean canVibrate;
    /**
     * The margin dimension is read from resources on first use, then cached.
     */
    public final Lazy swipeMargin;

    /**
     * The item currently being dragged or swiped, and its original background, so that
     * `onSelectedChanged` can restore it on idle.
     */
    public View activeView;
    public Drawable savedBackground;

    public DrawerFolderSwipeCallback(Context context, DrawerTabAdapter<DrawerFolderInfo> dataSource, Function1<? super DrawerFolderInfo, Boolean> deletable) {
        // Drag flags allow vertical reordering; swipe flags allow horizontal deletion.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.context = context;
        this.folders = dataSource;
        this.deletable = (Function1<DrawerFolderInfo, Boolean>) deletable;
        this.leftSwipeOffset = -1.0F;
        this.rightSwipeOffset = -1.0F;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_delete_backup);
        // A missing delete drawable fails here, at construction, instead of later during drawing.
        Intrinsics.checkNotNull(drawable);
        this.deleteIcon = drawable;
        this.hoverBackground = new ColorDrawable(ContextCompat.getColor(context, R.color.uninstall_target_hover_tint));
        this.canVibrate = true;
        this.swipeMargin = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return context.getResources().getDimension(R.dimen.swipe_text_margin_less);
            }
        });

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Read before the adapter changes, because removal shifts later positions.
        int position = viewHolder.getAdapterPosition();
        if (this.deletable.invoke(this.folders.get(position))) {
            this.folders.removeAt(position);
        } else {
            this.folders.restoreAt(position);
        }
        // Reset both offsets so the next draw does not reuse a stale delete icon.
        this.leftSwipeOffset = -1.0F;
        this.rightSwipeOffset = -1.0F;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Items already removed from the adapter report `NO_POSITION`, so nothing is drawn for
        // them.
        if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        View view = viewHolder.itemView;
        if (dX > 0) {
            this.rightSwipeOffset = dX;
            // Centers the icon vertically. Example: top 100, height 80, icon height 24 gives an
            // icon top of 100 + 28 = 128.
            int deleteIconMarginTop = view.getTop() + (view.getHeight() - this.deleteIcon.getIntrinsicHeight()) / 2;
            int deleteIconBottom = deleteIconMarginTop + this.deleteIcon.getIntrinsicHeight();
            int deleteIconMarginLeft = view.getLeft() + (int) ((Number) swipeMargin.getValue()).floatValue();
            int deleteIconRight = deleteIconMarginLeft + this.deleteIcon.getIntrinsicWidth();
            this.deleteIcon.setBounds(deleteIconMarginLeft, deleteIconMarginTop, deleteIconRight, deleteIconBottom);
            // The tint covers only the uncovered strip between the view's left edge and the swipe
            // distance.
            this.hoverBackground.setBounds(view.getLeft(), view.getTop(), view.getLeft() + (int) dX, view.getBottom());
        } else if (dX < 0) {
            this.leftSwipeOffset = dX;
            int deleteIconMarginTop = view.getTop() + (view.getHeight() - this.deleteIcon.getIntrinsicHeight()) / 2;
            int deleteIconBottom = deleteIconMarginTop + this.deleteIcon.getIntrinsicHeight();
            int deleteIconMarginRight = view.getRight() - (int) ((Number) swipeMargin.getValue()).floatValue();
            int deleteIconLeft = deleteIconMarginRight - this.deleteIcon.getIntrinsicWidth();
            this.deleteIcon.setBounds(deleteIconLeft, deleteIconMarginTop, deleteIconMarginRight, deleteIconBottom);
            // Mirror of the right swipe: dX is negative, so right + dX is the left edge of the
            // revealed strip.
            this.hoverBackground.setBounds(view.getRight() + (int) dX, view.getTop(), view.getRight(), view.getBottom());
        } else {
            this.leftSwipeOffset = -1.0F;
            this.rightSwipeOffset = -1.0F;
            this.hoverBackground.setBounds(0, 0, 0, 0);
        }
        // The ratio is taken against the measured width. For example, a 300 px item crosses the
        // threshold once |dX| exceeds 150.
        if (Math.abs(dX / view.getMeasuredWidth()) > 0.5f) {
            if (this.canVibrate) {
                this.canVibrate = false;
                recyclerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } else {
            this.canVibrate = true;
        }
        this.hoverBackground.draw(c);
        // The icon is skipped when both offsets are equal, as they are after a reset to -1.
        if (leftSwipeOffset != rightSwipeOffset) {
            this.deleteIcon.draw(c);
        }
        // The tint and icon are painted first, then the default handler translates the item by dX
        // and dY.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long pressing does not start a drag, so drags must be started some other way.
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG || actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (viewHolder != null) {
                this.activeView = viewHolder.itemView;
                this.savedBackground = this.activeView.getBackground();
                // Gives the moving item an opaque fill so that the tint and icon drawn beneath it
                // do not show through.
                this.activeView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.settings_window_color)));
            }
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (this.activeView != null) {
                this.activeView.setBackground(this.savedBackground);
                this.activeView = null;
                this.savedBackground = null;
            }
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int targetPos = target.getAdapterPosition();
        int sourcePos = viewHolder.getAdapterPosition();
        // After the adapter swaps the entries, each item's `position` field is set to its new
        // index. The whole list is then saved on every move step, not only when the drag ends.
        this.folders.move(targetPos, sourcePos);
        this.folders.get(sourcePos).position = sourcePos;
        this.folders.get(targetPos).position = targetPos;
        LauncherUtils.saveDrawerFolders(this.folders.getItems());
        // Returning true tells `ItemTouchHelper` that the move was applied.
        return true;
    }
}
