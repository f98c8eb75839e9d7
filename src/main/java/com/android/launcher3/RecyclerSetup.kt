/*
 * A small DSL for RecyclerView lists: setup runs the block on a new RecyclerSetup, which records
 * the data source, the empty view and the ItemDefinitions, and attach then wires in a
 * SetupAdapter. The adapter gives each item the index of the first definition whose class matches,
 * inflates that definition's layout, builds the holder with its creator and passes binding back to
 * ItemDefinition.bind. A definition can be filled through the Kotlin block (withItem, onBind) or
 * through the RecyclerAdapterBuilder methods; both set the same fields.
 */
package com.android.launcher3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Fills the recycler view from the items and row kinds set up in [block]: a vertical list whose
 * rows follow the data source, with the empty view shown while the source has no items.
 */
fun RecyclerView.setup(block: RecyclerSetup.() -> Unit): RecyclerSetup {
    val setup = RecyclerSetup(this)
    setup.block()
    // The block runs first, so withDataSource must be called inside it or attach throws.
    setup.attach()
    return setup
}

/** What a list shows: its data source, its empty view and one row definition per item class. */
class RecyclerSetup(val recyclerView: RecyclerView) {
    @JvmField
    var dataSource: DrawerTabAdapter<*>? = null
    var emptyView: View? = null
    /**
     * Order matters: the index is the row's view type and the first match wins, so narrower
     * classes must be registered before wider ones.
     */
    val definitions = ArrayList<ItemDefinition<*, *>>()

    fun withDataSource(source: DrawerTabAdapter<*>) {
        dataSource = source
    }

    fun withEmptyView(view: View) {
        emptyView = view
    }

    /** Shows the items of class [T] in rows inflated from [layoutRes], set up by [block]. */
    inline fun <reified T : Any, VH : RecyclerView.ViewHolder> withItem(
        layoutRes: Int,
        block: ItemDefinition<T, VH>.() -> Unit
    ) {
        // The reified T gives the class that is checked at runtime.
        val definition = ItemDefinition<T, VH>(T::class.java, layoutRes)
        definition.block()
        definitions.add(definition)
    }

    /** Shows the items of the definition's class in rows inflated from [layoutRes]. */
    fun registerItem(layoutRes: Int, definition: ItemDefinition<*, *>) {
        // Overwrites any layout the definition had.
        definition.layoutRes = layoutRes
        definitions.add(definition)
    }

    fun attach() {
        val source = dataSource ?: throw IllegalStateException("No data source set")
        val adapter = SetupAdapter(this, source)
        // A layout manager already set is kept; only a missing one becomes a vertical
        // LinearLayoutManager.
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = adapter
        source.attach(adapter)
        // The empty view follows every change the source reports to the adapter.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Changed or moved ranges are not handled, since they cannot change the item count.
            override fun onChanged() = updateEmptyView(adapter)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = updateEmptyView(adapter)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = updateEmptyView(adapter)
        })
        // Sets the empty view for the items present at attach.
        updateEmptyView(adapter)
    }

    private fun updateEmptyView(adapter: RecyclerView.Adapter<*>) {
        // Without an empty view nothing happens.
        emptyView?.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}

/** How the items of one class are shown: the row layout, its view holder and how an item is bound. */
class ItemDefinition<T, VH : RecyclerView.ViewHolder>(val itemClass: Class<T>, var layoutRes: Int) :
    RecyclerAdapterBuilder<T, VH> {

    /**
     * A definition for the items of the class named [className], for [setup]; its row layout is
     * given when [RecyclerSetup.registerItem] adds it there.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    constructor(setup: RecyclerSetup, className: String) : this(Class.forName(className) as Class<T>, 0)

    var creator: ((View) -> VH)? = null
    var binder: (VH.(index: Int, item: T) -> Unit)? = null

    /** Run on each bind, with the row's item and position. */
    var bindHandler: ((AdapterItem<out T>, Int) -> Unit)? = null
    /** Run on a click on a row, with the row's item and position. */
    var clickHandler: ((AdapterItem<out T>, Int) -> Unit)? = null
    var longClickHandler: ((LongClickScope<out T>, Int) -> Unit)? = null
    var idProvider: ((T) -> Number)? = null

    fun onBind(creator: (View) -> VH, block: VH.(index: Int, item: T) -> Unit) {
        this.creator = creator
        this.binder = block
    }

    override fun setViewHolder(
        function1: (View) -> VH,
        function3: (VH, Int, T) -> Unit
    ): RecyclerAdapterBuilder<T, VH> = apply {
        creator = function1
        // Wraps the three-argument function as the receiver lambda that binder expects.
        binder = { index, item -> function3(this, index, item) }
    }

    override fun onBind(function2: (AdapterItem<out T>, Int) -> Unit): RecyclerAdapterBuilder<T, VH> =
        apply { bindHandler = function2 }

    override fun onClick(function2: (AdapterItem<out T>, Int) -> Unit): RecyclerAdapterBuilder<T, VH> =
        apply { clickHandler = function2 }

    override fun onLongClick(function2: (LongClickScope<out T>, Int) -> Unit): RecyclerAdapterBuilder<T, VH> =
        apply { longClickHandler = function2 }

    override fun setIdProvider(function1: (T) -> Number): RecyclerAdapterBuilder<T, VH> =
        apply { idProvider = function1 }

    @Suppress("UNCHECKED_CAST")
    fun bind(holder: RecyclerView.ViewHolder, index: Int, item: Any?) {
        // The binder runs first, then bindHandler, then the listeners; the casts are unchecked,
        // but the item matches the class because getItemViewType chose this definition.
        binder?.invoke(holder as VH, index, item as T)
        bindHandler?.invoke(ItemHolder(item as T), index)
        // Listeners are set again on every bind and keep the item bound then, but they read the
        // position at click time, which is NO_POSITION (-1) once the row has left the adapter.
        clickHandler?.let { click ->
            holder.itemView.setOnClickListener { click(ItemHolder(item as T), holder.bindingAdapterPosition) }
        }
        longClickHandler?.let { longClick ->
            holder.itemView.setOnLongClickListener {
                longClick(ItemHolder(item as T), holder.bindingAdapterPosition)
                // Returning true consumes the long click.
                true
            }
        }
    }
}

/** The adapter behind [RecyclerView.setup]: the row kind of an item is its definition's index. */
class SetupAdapter(val setup: RecyclerSetup, val source: DrawerTabAdapter<*>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = source.getItems().size

    override fun getItemViewType(position: Int): Int {
        val item = source.get(position)
        // With definitions for Number and then Int, an Int item gets index 0.
        val index = setup.definitions.indexOfFirst { it.itemClass.isInstance(item) }
        if (index < 0) {
            // An item that no definition accepts, null included, throws.
            throw IllegalStateException("No row definition for " + item?.javaClass?.name)
        }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is an index into definitions, so the list must not change order once rows
        // exist.
        val definition = setup.definitions[viewType]
        val view = LayoutInflater.from(parent.context).inflate(definition.layoutRes, parent, false)
        // A definition with no creator throws when its first row is built.
        val creator = definition.creator ?: throw IllegalStateException("No view holder set for "
                + definition.itemClass.name)
        return creator(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is fetched again by position and bound by the definition of the holder's view
        // type.
        setup.definitions[holder.itemViewType].bind(holder, position, source.get(position))
    }
}
