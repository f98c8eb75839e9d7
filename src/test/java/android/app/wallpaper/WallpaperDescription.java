package android.app.wallpaper;

/**
 * Stand-in for the Android 16 class that Robolectric's wallpaper shadow names in its methods: SDK 35
 * lacks it, and without it any use of WallpaperManager under the test host fails to load the shadow.
 */
public final class WallpaperDescription {
}
