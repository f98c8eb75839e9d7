/*
 * Loads a backup's preview image into an ImageView. The preview file is resolved from the import
 * document on the IO dispatcher, then passed to Coil to load asynchronously. If an exception is
 * thrown, a placeholder is shown instead.
 */
package projekt.launcher.activities.backupreset

import android.widget.ImageView
import androidx.documentfile.provider.DocumentFile
import coil.Coil
import coil.request.ImageRequest
import com.android.launcher3.RestoreFileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R

class PreviewImageBinder(
    private val view: ImageView,
    private val activity: BackupResetActivity,
    private val importFile: DocumentFile
) {
    suspend fun bind() {
        try {
            // Resolving the preview may touch storage, so it runs off the calling thread.
            val file = withContext(Dispatchers.IO) {
                RestoreFileHelper.INSTANCE.getPreviewFile(activity, importFile)
            }

            // enqueue returns without waiting for the load, so load errors show the error drawable
            // rather than reaching the catch below.
            Coil.imageLoader(view.context).enqueue(
                ImageRequest.Builder(view.context)
                    .data(file)
                    .target(view)
                    .crossfade(100)
                    .error(R.drawable.no_image_available)
                    .build()
            )
        } catch (e: Exception) {
            // Show the fallback image when the preview could not be resolved or loaded
            withContext(Dispatchers.Main) {
                view.setImageResource(R.drawable.no_image_available)
                // FIT_CENTER keeps the whole placeholder visible, scaled inside the view's bounds.
                view.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
    }
}
