/*
 * Loads a chosen backup archive into RestoreActivity: it shows the archive's preview image, checks
 * which of three zip entries the archive holds, and sets the matching checkboxes on the main
 * thread. If none of the entries is present, or reading throws IOException, it shows an
 * invalid-backup toast and finishes the activity with its transition. The class is a suspend
 * function type over CoroutineScope, so an instance can be passed directly as a coroutine block.
 */
package com.android.launcher3

import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.RestoreActivity
import java.io.IOException

class LoadItemCoroutine(
    private val activity: RestoreActivity,
    private val scope: DocumentFile
) : suspend (CoroutineScope) -> Unit {
    suspend operator fun invoke() {

        try {
            val previewFile = RestoreFileHelper.INSTANCE.getPreviewFile(activity, scope)
            // The preview is shown and the postponed enter transition started before the three
            // entry scans, so the transition does not wait on them.
            withContext(Dispatchers.Main) {
                activity.binding.preview.apply {
                    setImageURI(previewFile.toUri())
                    activity.startPostponedEnterTransition()
                }
            }

            activity.apply {
                // These flags are written on the calling dispatcher before the main-thread block
                // below reads them.
                wallpaperChecked = RestoreFileHelper.INSTANCE.containsZipEntry(
                    contentResolver,
                    scope,
                    "wallpaper.png"
                )

                preferencesChecked = RestoreFileHelper.INSTANCE.containsZipEntry(
                    contentResolver,
                    scope,
                    "projekt.launcher_preferences.xml"
                )

                databaseChecked = RestoreFileHelper.INSTANCE.containsZipEntry(
                    contentResolver,
                    scope,
                    "launcher.db"
                )

                withContext(Dispatchers.Main) {
                    // Enabled and checked come from the same flag, so a missing entry gives a
                    // disabled, unchecked box and a present one starts checked.
                    binding.wallpaperCheckbox.isEnabled = wallpaperChecked
                    binding.preferencesCheckbox.isEnabled = preferencesChecked
                    binding.databaseCheckbox.isEnabled = databaseChecked

                    binding.wallpaperCheckbox.isChecked = wallpaperChecked
                    binding.preferencesCheckbox.isChecked = preferencesChecked
                    binding.databaseCheckbox.isChecked = databaseChecked
                    postOnUiThread(false)

                    // Example: an archive holding only launcher.db keeps one box on and stays
                    // open, while one holding none of the three is closed as invalid.
                    if (!wallpaperChecked && !preferencesChecked && !databaseChecked) {
                        Toast.makeText(
                            this@LoadItemCoroutine.activity,
                            R.string.backup_reset_restore_invalid,
                            Toast.LENGTH_SHORT
                        ).show()
                        this@LoadItemCoroutine.activity.finishAfterTransition()
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException from the preview or the entry checks lands here; other exceptions
            // propagate to the caller.
            Log.e("Restore", "Failed to load item", e)
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    this@LoadItemCoroutine.activity,
                    R.string.backup_reset_restore_invalid,
                    Toast.LENGTH_SHORT
                ).show()
                this@LoadItemCoroutine.activity.finishAfterTransition()
            }
        }
    }

    /** Runs the loading as a coroutine block, for launch with this as its block. */
    override suspend fun invoke(p1: CoroutineScope) = invoke()
}
