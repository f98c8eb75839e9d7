package com.android.launcher3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Fluent builder in which each setter returns the builder so calls can be chained.
 */
public interface RecyclerAdapterBuilder<IT, VH extends RecyclerView.ViewHolder> {

    RecyclerAdapterBuilder<IT, VH> onBind(Function2<? super AdapterItem<? extends IT>, ? super Integer, Unit> function2);

    RecyclerAdapterBuilder<IT, VH> setIdProvider(Function1<? super IT, ? extends Number> function1);

    /** Runs on a click on a row, with the row's item and position. */
    RecyclerAdapterBuilder<IT, VH> onClick(Function2<? super AdapterItem<? extends IT>, ? super Integer, Unit> function2);

    /**
     * The first function creates a holder from a view, and the second binds an item at a position
     * to it.
     */
    RecyclerAdapterBuilder<IT, VH> setViewHolder(Function1<? super View, ? extends VH> function1, Function3<? super VH, ? super Integer, ? super IT, Unit> function3);

    /** Runs on a long click on a row, with the row's item and position. */
    RecyclerAdapterBuilder<IT, VH> onLongClick(Function2<? super LongClickScope<? extends IT>, ? super Integer, Unit> function2);
}
