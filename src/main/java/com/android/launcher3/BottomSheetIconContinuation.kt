package com.android.launcher3

import android.content.Context
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows [parent] while the icon of [itemInfo] is rendered in the background and dims and disables
 * the receiver meanwhile. Returns the receiver after enabling it again.
 */
suspend fun View?.loadBottomSheetIcon(
    parent: View,
    context: Context,
    icon: ImageView,
    itemInfo: ItemInfo
): View? {
    parent.visibility = View.VISIBLE
    this?.apply {
        alpha = 0.3f
        isEnabled = false
    }

    // The factory is recycled only after rendering finishes, so it must not be reused past this
    // point.
    val iconFactory = IconFactory.obtain(context)
    // Rendering runs off the main thread; the view updates after it resume on the caller's
    // dispatcher.
    val roundIcon = withContext(Dispatchers.Default) {
        iconFactory.createRoundIcon(
            (itemInfo as ItemInfoWithIcon).iconBitmap,
            itemInfo.itemType == -100,
            false
        )
    }
    iconFactory.recycle()

    icon.setImageBitmap(roundIcon)
    parent.visibility = View.GONE
    return this?.apply {
        alpha = 1f
        isEnabled = true
    }
}
