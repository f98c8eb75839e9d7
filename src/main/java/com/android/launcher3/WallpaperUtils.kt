/*
 * Reads the wallpaper into a bitmap and blurs a bitmap cheaply by scaling it down and back up with
 * filtering. AllAppsContainerView chains the two for its drawer background.
 */
package com.android.launcher3

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * The wallpaper as a bitmap, or null when there is none or reading it is not allowed (the system
 * asks for the storage permission).
 */
fun getWallpaperBitmap(context: Context): Bitmap? {
    // A SecurityException and a missing drawable both end in null through the elvis return, so the
    // caller sees one case for both.
    val drawable: Drawable = try {
        WallpaperManager.getInstance(context).drawable
    } catch (e: SecurityException) {
        null
    } ?: return null
    return AppComponent.createIconBitmap(drawable)
}

/**
 * A blurred copy of the bitmap: drawn at a size that shrinks with the radius and scaled back up with
 * filtering, which spreads each pixel over about radius pixels.
 */
fun Bitmap.blur(radius: Int): Bitmap {
    val factor = radius.coerceAtLeast(1)
    // Radius 50 on a 1080×2340 bitmap gives a 21×46 copy that is then stretched back. A radius
    // below 1 gives a same-size copy, and a side shorter than the factor is kept at 1 pixel.
    val small = Bitmap.createScaledBitmap(this, (width / factor).coerceAtLeast(1), (height / factor).coerceAtLeast(1), true)
    return Bitmap.createScaledBitmap(small, width, height, true)
}
