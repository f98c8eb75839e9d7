/*
 * Restores a launcher profile from a zip backup behind a blocking progress dialog. On an IO
 * coroutine, three concurrent scans check the zip for wallpaper, preferences and home-screen
 * database entries, and those flags tell RestoreFileHelper what to restore. RestartTask then runs
 * twice and the dialog closes when the job ends.
 */
package projekt.launcher.activities.backupreset

import android.app.ProgressDialog
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.documentfile.provider.DocumentFile
import com.android.launcher3.RestartTask
import com.android.launcher3.RestoreFileHelper
import java.io.IOException
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import projekt.launcher.R

suspend fun CoroutineScope.restoreBackup(view: View, activity: BackupResetActivity, zipFile: DocumentFile) {
    // Indeterminate and not cancelable, so it stays up until the completion handler below
    // dismisses it.
    val progress = ProgressDialog.show(view.context, null, activity.getString(R.string.restore_loading), true, false)
    val job = async(Dispatchers.IO) {
        try {
            // Each scan opens its own stream because a ZipInputStream reads only forward; any
            // stops at the first entry with that name, or gives false at the end.
            val hasWallpaper = async(Dispatchers.IO) {
                activity.contentResolver.openInputStream(zipFile.uri).use { inputStream ->
                    ZipInputStream(inputStream).use { zipStream ->
                        generateSequence { zipStream.nextEntry }.any { it.name == "wallpaper.png" }
                    }
                }
            }

            val hasSettings = async(Dispatchers.IO) {
                activity.contentResolver.openInputStream(zipFile.uri).use { inputStream ->
                    ZipInputStream(inputStream).use { zipStream ->
                        generateSequence { zipStream.nextEntry }.any { it.name == "projekt.launcher_preferences.xml" }
                    }
                }
            }

            val hasHomeScreen = async(Dispatchers.IO) {
                activity.contentResolver.openInputStream(zipFile.uri).use { inputStream ->
                    ZipInputStream(inputStream).use { zipStream ->
                        generateSequence { zipStream.nextEntry }.any { it.name == "launcher.db" }
                    }
                }
            }

            // The awaits suspend until all three scans have finished.
            RestoreFileHelper.INSTANCE.restoreProfile(activity, zipFile, hasWallpaper.await(), hasSettings.await(), hasHomeScreen.await())
            activity.runOnUiThread(RestartTask(activity, 0))
            Handler(activity.mainLooper).postDelayed(RestartTask(activity, 1), 500)
        } catch (e: IOException) {
            Log.e("Backup", "Failed to load profile backup", e)
        }
    }
    // Runs whether the restore finished or an IOException was caught and logged.
    job.invokeOnCompletion { progress?.dismiss() }
}
