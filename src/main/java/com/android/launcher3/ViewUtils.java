/*
 * Stateless static helpers for views and preferences. They tint a seek bar, append an object's
 * class name and identity hash, invoke a list of dialog callbacks, search a view's children by id,
 * index a PreferenceGroup with a bounds error, and read the wallpaper for colour use.
 */
package com.android.launcher3;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class ViewUtils {

    public static final void tintSeekBar(SeekBar seekBar, int color) {
        Drawable progress = seekBar.getProgressDrawable();
        // SRC_IN replaces the drawable's colours with the tint but keeps its alpha, so the track
        // and thumb shapes stay the same.
        progress.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        Drawable thumb = seekBar.getThumb();
        thumb.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Appends, for example, Foo{1b6d3586 for a Foo instance, leaving the closing brace to the
     * caller; a null object appends just null, with no brace.
     */
    public static void appendObjectTag(Object obj, StringBuilder builder) {
        String str;
        if (obj == null) {
            str = "null";
        } else {
            String clsName = obj.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so a binary name such as
            // com.example.Outer$1 is trimmed to Outer$1 after its last dot.
            if (clsName.length() <= 0) {
                clsName = obj.getClass().getName();
                int dot = clsName.lastIndexOf('.');
                // dot > 0 leaves a name with no package prefix as it is.
                if (dot > 0) {
                    clsName = clsName.substring(dot + 1);
                }
            }
            builder.append(clsName);
            builder.append('{');
            str = Integer.toHexString(System.identityHashCode(obj));
        }
        builder.append(str);
    }

    public static final void dispatchToAll(List<Function1<MaterialDialog, Unit>> callbacks, MaterialDialog argument) {
        // Throws if the list itself is null; each callback runs in list order and receives the
        // same dialog.
        Intrinsics.checkNotNullParameter(callbacks, "$this$invokeAll");
        for (Function1<MaterialDialog, Unit> element : callbacks) {
            element.invoke(argument);
        }
    }

    /**
     * Calls findViewById on each direct child, which also matches the child itself, and returns
     * the first hit in child order. The view passed in is never matched, and a non-ViewGroup
     * yields null. The cast to T is unchecked, so a wrong type fails at the caller.
     */
    public static <T extends View> T findDescendantById(View view, int viewId) {
        if (!(view instanceof ViewGroup)) {
            return (T) null;
        }
        int i = 0;
        int size = ((ViewGroup) view).getChildCount();
        while (i < size) {
            int index = i;
            i++;
            View it = ((ViewGroup) view).getChildAt(index);
            View findViewById = it.findViewById(viewId);
            if (findViewById != null) {
                return (T) findViewById;
            }
        }
        return (T) null;
    }

    public static final Preference getPreferenceAt(PreferenceGroup group, int index) {
        Preference preference = group.getPreference(index);
        if (preference != null) {
            return preference;
        }
        // A null from getPreference becomes this exception with the index and current count, e.g.
        // Index: 5, Size: 3.
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + group.getPreferenceCount());
    }

    /**
     * True when the wallpaper's own pixels can be read for a palette: a static wallpaper (a live
     * wallpaper has no bitmap) and permission to read it.
     */
    public static boolean isWallpaperColor(android.content.Context context) {
        // If BlurSupport.isBlurDisabled returns true, the result is false and hasStoragePermission
        // is never called.
        return !BlurSupport.isBlurDisabled(context) && BlurSupport.hasStoragePermission(context);
    }

    /** The static wallpaper as a bitmap, or null when it is not a bitmap or cannot be read. */
    public static android.graphics.Bitmap wallpaperBitmap(android.content.Context context) {
        try {
            Drawable wallpaper = android.app.WallpaperManager.getInstance(context).getDrawable();
            return wallpaper instanceof android.graphics.drawable.BitmapDrawable
                    ? ((android.graphics.drawable.BitmapDrawable) wallpaper).getBitmap() : null;
        } catch (SecurityException e) {
            // Reading the wallpaper needs storage permission
            return null;
        }
    }
}
