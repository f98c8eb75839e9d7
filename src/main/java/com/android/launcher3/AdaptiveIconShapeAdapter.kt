/*
 * Backs a list of icon shape choices, one row for each entry of the names array, with a radio
 * button and a preview of the launcher icon in that shape. Names and values are parallel arrays
 * matched by index. The stored default and override shapes are read once, when the adapter is
 * built. getView reuses a row's holder through the view tag, checks the row whose value equals the
 * stored override, and builds its preview from the shared background and foreground drawables.
 */
package com.android.launcher3

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat

import projekt.launcher.App
import projekt.launcher.R

class AdaptiveIconShapeAdapter(private val context: Context) : BaseAdapter() {
    /**
     * The row count comes from this array while getView also indexes the values array, so both
     * arrays must have the same length.
     */
    private val overridePathNames = context.resources.getStringArray(R.array.icon_shape_override_paths_names)
    private val overridePathValues = context.resources.getStringArray(R.array.icon_shape_override_paths_values)
    private val defaultIconShape = App.storage.defaultIconShape
    /**
     * Read only once, so a later change to the stored override shows in the radio buttons only
     * after a new adapter is made.
     */
    private val currentIconShape = App.storage.overrideIconShape
    private val backgroundDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher_background)
    private val foregroundDrawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher_foreground)

    override fun getCount(): Int = overridePathNames.size
    override fun getItem(position: Int): Any = overridePathNames[position]
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: AdaptiveIconViewHolder

        if (convertView == null) {
            val v = View.inflate(context, R.layout.calendar_chooser, null)
            val titleView = v.findViewById<TextView>(R.id.title)
            val iconView = v.findViewById<ImageView>(R.id.icon)
            val radioButton = v.findViewById<RadioButton>(R.id.radio)

            // Each !! throws if the inflated layout lacks that id.
            holder = AdaptiveIconViewHolder(
                title = titleView!!,
                icon = iconView!!,
                radio = radioButton!!
            )

            v.tag = holder
            view = v
        } else {
            view = convertView
            holder = view.tag as AdaptiveIconViewHolder
        }

        val iconShapePath = overridePathValues[position]

        holder.title.text = overridePathNames[position]
        // If no value equals the stored override, no row is checked.
        holder.radio.isChecked = currentIconShape == iconShapePath
        // An empty path value previews the default icon shape
        holder.icon.setImageDrawable(ShapedIconDrawable(
            backgroundDrawable,
            foregroundDrawable,
            IconShapePaths.getPath(iconShapePath.ifEmpty { defaultIconShape })))

        return view
    }

    private class AdaptiveIconViewHolder(
        val title: TextView,
        val icon: ImageView,
        val radio: RadioButton,
    )
}
