/*
 * Prepares the icon pack panel by adding a layout listener, building the adapter on the IO
 * dispatcher, storing it as the default page controller and binding it to a horizontal list before
 * showing the panel.
 */
package com.android.launcher3

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.ProjektLauncher
import projekt.launcher.R

suspend fun ProjektLauncher.setupIconPackView() {
    iconPackPanel.apply {
        addOnLayoutChangeListener(LayoutChangeListener(this@setupIconPackView))
    }

    // The adapter is constructed on Dispatchers.IO; the RecyclerView setup below waits for it.
    val adapter = withContext(Dispatchers.IO) {
        IconPackAdapter(this@setupIconPackView, SearchQueryListener(this@setupIconPackView))
    }
    defaultPageController = adapter

    iconPackPanel.findViewById<RecyclerView>(R.id.recycler_view).apply {
        layoutManager = LinearLayoutManager(this@setupIconPackView, RecyclerView.HORIZONTAL, false)
        // Reads the adapter back through defaultPageController, so this binding depends on the
        // assignment above.
        this.adapter = defaultPageController
    }

    // The panel is shown only once the list has both its layout manager and adapter.
    iconPackPanel.visibility = View.VISIBLE
}
