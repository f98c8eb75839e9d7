/*
 * Lists package names as rows, each showing the app's installed icon and label, with the layout's
 * radio button hidden. A row's views are looked up once when it is inflated and found again
 * through the view tag. The icon and label are fetched from the package manager on every bind.
 */
package com.android.launcher3

import android.content.Context
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import projekt.launcher.R

class ImportLayoutItemsAdapter(
    context: Context,
    list: List<String>
) : BaseAdapter() {
    private val items = mutableListOf<String>()
    private val packageManager = context.packageManager

    /**
     * Copies the caller's list, so later changes to that list do not reach this adapter.
     */
    init {
        items.addAll(list)
    }

    override fun getCount(): Int = items.size
    override fun getItem(position: Int): Any = items[position]
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var rv = convertView
        val holder: ImportLayoutItemsViewHolder

        if (rv == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.calendar_chooser,
                parent,
                false
            )

            // Hidden only when the row is inflated; a reused row keeps it hidden because binding
            // never shows it again.
            view.findViewById<View>(R.id.radio).visibility = View.GONE

            holder = ImportLayoutItemsViewHolder(
                title = view.findViewById(R.id.title),
                icon = view.findViewById(R.id.icon)
            )

            view.tag = holder
            rv = view
        } else {
            holder = rv.tag as ImportLayoutItemsViewHolder
        }

        val packageName = items[position]

        try {
            // The icon lookup runs first, so for a missing package it throws before anything is
            // set, and the catch fills both the icon and the title.
            val icon = packageManager.getApplicationIcon(packageName)
            val info = packageManager.getApplicationInfo(packageName, 0)

            holder.icon.setImageDrawable(icon)
            holder.title.text = packageManager.getApplicationLabel(info)
        } catch (e: PackageManager.NameNotFoundException) {
            // Packages that are not installed show the default icon and their package name
            holder.icon.setImageDrawable(packageManager.defaultActivityIcon)
            holder.title.text = packageName
        }

        return rv
    }

    private class ImportLayoutItemsViewHolder(
        val title: TextView,
        val icon: ImageView,
    )
}
