/*
 * Resolves the AssetManager of the view that hosts a drawable and holds typeface caches, keyed by
 * family name and by a reusable key, with a default font extension.
 */
package com.android.launcher3;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class TypefaceAssetCache {
    public final AssetManager assetManager;
    public final TypefaceKey tempKey = new TypefaceKey(1);
    public final Map<String, Typeface> typefacesByFamily = new HashMap();
    public final Map<TypefaceKey, Typeface> typefacesByKey = new HashMap();
    public String fontExtension = ".ttf";

    public TypefaceAssetCache(Drawable.Callback callback) {
        AssetManager assetManager2 = null;
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
        } else {
            assetManager2 = ((View) callback).getContext().getAssets();
        }
        // Stays null when the callback is not a View; a warning is logged instead of throwing.
        assetManager = assetManager2;
    }
}
