package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class in its fields; on SDK 35 the
 * class is missing and WallpaperManager fails to load. This empty class lets it load in tests.
 */
public final class WallpaperDescription {
}
