/*
 * A Kotlin object whose @JvmStatic functions Java code calls as static methods. loadWallpaper
 * calls isRestricted first and returns null when it reports a restriction, so the two always
 * agree.
 */
package com.android.launcher3

import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/**
 * The wallpaper part of a backup: whether it can be backed up here, and the current wallpaper as a
 * bitmap for the backup and for the preview of the home screen.
 */
object BackupUtils {

    /**
     * A wallpaper cannot be backed up when the launcher may not read it (the storage permission is
     * not granted) or when it could not be set again on restore.
     */
    @JvmStatic
    fun isRestricted(context: Context): Boolean {
        val canRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        // Both conditions must hold; either one failing alone makes the wallpaper restricted.
        return !canRead || !LauncherUtils.isWallpaperSetAllowed(context)
    }

    /**
     * The current system wallpaper at its own size, or null when there is none or it may not be
     * read.
     */
    @JvmStatic
    fun loadWallpaper(context: Context): Bitmap? {
        if (isRestricted(context)) return null
        return try {
            // drawable is null when there is no wallpaper to give, and the safe call then returns
            // null. toBitmap draws the drawable at its intrinsic size.
            WallpaperManager.getInstance(context).drawable?.toBitmap()
        } catch (e: SecurityException) {
            Log.e("Backup", "Wallpaper cannot be read", e)
            null
        }
    }
}
