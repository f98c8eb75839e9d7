/*
 * A one-shot global layout listener: it waits until the launcher root has a size, then renders the
 * root into a new bitmap for the backup screen.
 */
package com.android.launcher3

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewTreeObserver
import projekt.launcher.ProjektLauncher
import projekt.launcher.activities.backupreset.BackupActivity
import projekt.launcher.views.OffsetImageView

/**
 * Takes the home screen preview of the create-backup screen once the launcher's root has been laid
 * out, when it had no size yet as the screen opened. It waits for the first layout with a size,
 * then stops listening, draws the root with the wallpaper behind it into the preview bitmap and
 * clears the wallpaper from the launcher background again.
 */
class PreviewLayoutListener(
    private val launcherRoot: View,
    private val launcher: ProjektLauncher,
    private val activity: BackupActivity,
    private val launcherBg: OffsetImageView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Skipping layouts without a size keeps the listener registered, and Bitmap.createBitmap
        // would throw for a zero width or height.
        if (launcherRoot.width <= 0 || launcherRoot.height <= 0) return
        // Removed before drawing, so later layouts take no second snapshot.
        launcherRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Snapshot mode is on only around the draw and is switched off right after.
        launcher.setSnapshotMode(true)
        val bitmap = Bitmap.createBitmap(launcherRoot.width, launcherRoot.height, Bitmap.Config.ARGB_8888)
        launcherRoot.draw(Canvas(bitmap))
        activity.previewBitmap = bitmap
        activity.binding.previewImage.setImageBitmap(bitmap)
        launcher.setSnapshotMode(false)
        launcherBg.setImageResource(android.R.color.transparent)
    }
}
