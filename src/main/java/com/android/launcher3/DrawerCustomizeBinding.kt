package com.android.launcher3

import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Views of R.layout.drawer_customize_fragment, the drawer tab editor: the list of tabs with its
 * empty text, the create button, and the container of the tab settings.
 */
class DrawerCustomizeBinding(
    val config: FrameLayout,
    val createButton: FloatingActionButton,
    val emptyText: TextView,
    val recyclerView: RecyclerView,
    val root: RelativeLayout
)
