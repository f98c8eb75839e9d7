package projekt.launcher

import android.graphics.Bitmap
import com.android.launcher3.blur
import com.android.launcher3.getWallpaperBitmap

class BlurWallpaperTask(private val ProjektLauncher: ProjektLauncher) {
    // Returns null when there is no wallpaper bitmap or memory runs out
    operator fun invoke(): Bitmap? {
        return try {
            // The blur radius comes from stored preferences, defaulting to 50 when unset; a null
            // wallpaper skips blurring.
            getWallpaperBitmap(ProjektLauncher)?.blur(
                    App.defaultPrefs.getInt("pref_enable_overview_blur_strength", 50)
            )
        } catch (oom: OutOfMemoryError) {
            null
        }
    }
}
