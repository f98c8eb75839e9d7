/*
 * Keeps the image folder, delegate and key-to-asset map used for Lottie images, and attaches
 * bitmaps to assets by key. The constructor makes sure a non-empty folder ends in a slash. If the
 * callback is not a View, it keeps an empty map, no context and no delegate. updateBitmap writes
 * under one lock shared by all instances.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ImageAssetManager {
    /**
     * Static, so bitmap writes from every instance take turns on this one monitor.
     */
    public static final Object bitmapLock = new Object(); // 创建一个新的 Object 实例

    public final Context context;
    public ImageAssetDelegate delegate;
    public final String imagesFolder;
    public final Map<String, LottieImageAsset> imageAssets;

    public ImageAssetManager(Drawable.Callback callback, String imagesFolder, ImageAssetDelegate delegate, Map<String, LottieImageAsset> imageAssets) {
        // 如果 imagesFolder 不为空且不以斜杠结尾，添加一个斜杠
        if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
            // For example, "images" becomes "images/", while "images/", null and "" are kept as
            // they are, so asset file names can be appended directly.
            imagesFolder = imagesFolder + '/';
        }
        this.imagesFolder = imagesFolder;

        // 检查 callback 是否为 View 的实例
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            // The map and delegate passed in are dropped here, so delegate stays null and this
            // instance holds no assets.
            this.imageAssets = new HashMap<>();
            this.context = null;
            return;
        }

        this.context = ((View) callback).getContext();
        this.imageAssets = imageAssets;
        this.delegate = delegate;
    }

    // 更新 Bitmap 的方法
    public final Bitmap updateBitmap(String key, Bitmap bitmap) {
        // 锁定 bitmapLock 以确保线程安全
        synchronized (bitmapLock) {
            // 从 imageAssets 中获取对应的 ImageAsset
            LottieImageAsset imageAsset = imageAssets.get(key);

            // 设置 ImageAsset 的 bitmap
            imageAsset.setBitmap(bitmap);

            // The same bitmap that was stored is returned, and the key is expected to already be
            // in imageAssets.
            return bitmap;
        }
    }
}
