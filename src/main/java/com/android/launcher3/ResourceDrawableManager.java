/*
 * Keeps one lazily built instance that wraps the shared AppCompat ResourceManagerInternal and
 * installs a delegate on it. The delegate maps drawable ids to tint lists, applies color-filter
 * tints and builds rating-bar layers. getInstance must run before getDrawable or
 * getColorStateList, because create is what fills inflater and registers the delegate.
 * tintDrawable is a static helper that turns a TintInfo into a color filter for a state array.
 * Instance lookups lock on the instance, while creation locks on the class.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.ResourceManagerInternal;
import androidx.appcompat.widget.ThemeUtils;
import androidx.appcompat.widget.TintInfo;
import androidx.core.graphics.ColorUtils;

import projekt.launcher.R;

/**
 * Singleton that loads drawables and tint lists and installs the tint delegate of the shared inflater.
 */
public final class ResourceDrawableManager {
    /**
     * Null until create runs; in this code it is read and written only while holding the class
     * lock.
     */
    public static ResourceDrawableManager sInstance;

    /**
     * Fallback mode the delegate's applyTint uses when it is given no mode.
     */
    public static final PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    /**
     * Shared manager from ResourceManagerInternal.get(); create sets it once and then installs the
     * delegate on it.
     */
    public ResourceManagerInternal inflater;

    /**
     * Lazily creates the instance on the first call; later calls return the same object because
     * create only builds it while sInstance is null.
     */
    public static ResourceDrawableManager getInstance() {
        synchronized (ResourceDrawableManager.class) {
            if (sInstance == null) {
                ResourceDrawableManager.create();
            }
            return sInstance;
        }
    }

    /**
     * Applies a TintInfo to a drawable for the given state array. If the drawable can be mutated
     * but mutate returns a different object, it logs and returns without tinting, since the filter
     * would otherwise land on an object the caller does not hold.
     */
    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        PorterDuff.Mode mode = DrawableInflater.defaultMode;
        if (DrawableUtils.canSafelyMutateDrawable(drawable)
                && drawable.mutate() != drawable) {
            Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
            return;
        }
        // When a tint list or mode flag is set, it uses the list's color for the state (0 when no
        // state matches) and DrawableInflater.defaultMode when no mode is given. If either ends up
        // null, the filter is set to null. With neither flag set, the filter is cleared.
        if (tint.mHasTintList || tint.mHasTintMode) {
            ColorStateList l = null;
            if (tint.mHasTintList) {
                l = tint.mTintList;
            }
            PorterDuff.Mode m = DrawableInflater.defaultMode;
            if (tint.mHasTintMode) {
                m = tint.mTintMode;
            }
            if (l != null && m != null) {
                int c = l.getColorForState(state, 0);
                drawable.setColorFilter(ResourceManagerInternal.getPorterDuffColorFilter(c, m));
            } else {
                drawable.setColorFilter(null);
            }
        } else {
            drawable.clearColorFilter();
        }
        // On API 23 and lower the drawable is also invalidated so the new filter is redrawn.
        if (Build.VERSION.SDK_INT <= 23) {
            drawable.invalidateSelf();
        }
    }

    /**
     * Builds the singleton, binds it to the shared ResourceManagerInternal and installs the tint
     * delegate; a second call does nothing once sInstance is set.
     */
    public synchronized static void create() {
        if (sInstance == null) {
            sInstance = new ResourceDrawableManager();
            sInstance.inflater = ResourceManagerInternal.get();
            ResourceManagerInternal i = sInstance.inflater;
            DrawableInflater.Delegate delegate = new DrawableInflater.Delegate() {
                
                // Groups of drawable ids; getTintList tests colorControlNormalDrawables,
                // tintDefaultDrawables and checkableDrawables through contains.
                public final int[] editTextDrawables = {R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
                public final int[] colorControlNormalDrawables = {R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
                public final int[] colorControlActivatedDrawables = {R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
                public final int[] popupDrawables = {R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
                public final int[] tintDefaultDrawables = {R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
                public final int[] checkableDrawables = {R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};

                // Linear scan for itm; an empty array gives false.
                public final boolean contains(int[] iArr, int itm) {
                    for (int i : iArr) {
                        if (i == itm) {
                            return true;
                        }
                    }
                    return false;
                }

                // Builds a four-entry button tint list. ColorStateList uses the first matching
                // state set, so disabled is checked before pressed and focused, and enabled comes
                // last. Pressed and focused composite the theme's colorControlHighlight over
                // color, and disabled uses the disabled form of colorButtonNormal.
                public final ColorStateList createColorStateList(Context context, int color) {
                    int[][] states = new int[4][];
                    int[] colors = new int[4];
                    int colorPrimary = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlHighlight);
                    int colorControlNormal = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal);

                    states[0] = ThemeColors.STATE_DISABLED;
                    colors[0] = colorControlNormal;
                    states[1] = ThemeColors.STATE_PRESSED;
                    colors[1] = ColorUtils.compositeColors(colorPrimary, color);
                    states[2] = ThemeColors.STATE_FOCUSED;
                    colors[2] = ColorUtils.compositeColors(colorPrimary, color);
                    states[3] = ThemeColors.STATE_ENABLED;
                    colors[3] = color;
                    return new ColorStateList(states, colors);
                }

                // Mutates the drawable first when that is allowed, so the filter does not spread
                // to other drawables sharing its state. It then sets the color filter, defaulting
                // to SRC_IN when tintMode is null.
                public final void applyTint(Drawable target, int tint, PorterDuff.Mode tintMode) {
                    Drawable w = target;
                    if (DrawableUtils.canSafelyMutateDrawable(w)) {
                        w = w.mutate();
                    }
                    if (tintMode == null) {
                        tintMode = ResourceDrawableManager.tintMode;
                    }
                    w.setColorFilter(getPorterDuffColorFilter(tint, tintMode));
                }

                // rating is a dimension resource id that is turned into a square pixel size. Each
                // star drawable is reused when it is already a BitmapDrawable of exactly that
                // size; otherwise it is drawn into a new size-by-size ARGB_8888 bitmap.
                public final LayerDrawable createRatingDrawable(ResourceManagerInternal inflater, Context context, int rating) {
                    Drawable d;
                    BitmapDrawable star;
                    BitmapDrawable p;
                    rating = context.getResources().getDimensionPixelSize(rating);
                    Drawable starOff = inflater.getDrawable(context,R.drawable.abc_star_black_48dp);
                    Drawable starHalf = inflater.getDrawable(context,R.drawable.abc_star_half_black_48dp);
                    if ((starOff instanceof BitmapDrawable) && starOff.getIntrinsicWidth() == rating && starOff.getIntrinsicHeight() == rating) {
                        star = (BitmapDrawable) starOff;
                        p = new BitmapDrawable(star.getBitmap());
                        d = p;
                    } else {
                        Bitmap bitmap = Bitmap.createBitmap(rating, rating, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        starOff.setBounds(0, 0, rating, rating);
                        starOff.draw(canvas);
                        star = new BitmapDrawable(bitmap);
                        p = new BitmapDrawable(bitmap);
                        d = p;
                    }
                    // p and d are the same object here, so the third layer repeats horizontally; p
                    // is then reassigned to the half star, which does not repeat.
                    p.setTileModeX(Shader.TileMode.REPEAT);
                    if ((starHalf instanceof BitmapDrawable) && starHalf.getIntrinsicWidth() == rating && starHalf.getIntrinsicHeight() == rating) {
                        p = (BitmapDrawable) starHalf;
                    } else {
                        Bitmap bDest = Bitmap.createBitmap(rating, rating, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bDest);
                        starHalf.setBounds(0, 0, rating, rating);
                        starHalf.draw(canvas);
                        p = new BitmapDrawable(bDest);
                    }
                    // Layer order is empty star, half star, then the repeating star, and each
                    // layer is tagged with a fixed id.
                    LayerDrawable l = new LayerDrawable(new Drawable[]{star, p, d});
                    l.setId(0, 16908288);
                    l.setId(1, 16908303);
                    l.setId(2, 16908301);
                    return l;
                }

                // Maps a drawable resource id to its tint list through a chain of checks; the
                // first match wins, and an id that matches none of them gives null.
                public ColorStateList getTintList(Context context, int resId) {
                    if (resId == R.drawable.abc_edit_text_material) {
                        return AppCompatResources.getColorStateList(context,R.color.abc_tint_edittext);
                    }
                    if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
                        return AppCompatResources.getColorStateList(context,R.color.abc_tint_switch_track);
                    }
                    if (resId == R.drawable.abc_switch_thumb_material) {
                        int[][] states = new int[3][];
                        int[] colors = new int[3];
                        int thumbColor = R.attr.colorSwitchThumbNormal;
                        ColorStateList thumbColors = ThemeUtils.getThemeAttrColorStateList(context, thumbColor);
                        // If the theme's thumb color list is stateful, its disabled and default
                        // colors are used. Otherwise the colors come from the single
                        // colorSwitchThumbNormal value, with its disabled form for the disabled
                        // state. The checked state takes colorControlActivated in both branches.
                        if(thumbColors != null && thumbColors.isStateful()) {
                            states[0] = ThemeColors.STATE_DISABLED;
                            colors[0] = thumbColors.getColorForState(states[0], 0);
                            states[1] = ThemeColors.STATE_CHECKED;
                            colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                            states[2] = ThemeColors.STATE_ENABLED;
                            colors[2] = thumbColors.getDefaultColor();
                        } else {
                            states[0] = ThemeColors.STATE_DISABLED;
                            colors[0] = ThemeUtils.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                            states[1] = ThemeColors.STATE_CHECKED;
                            colors[1] = ThemeUtils.getThemeAttrColor(context, R.attr.colorControlActivated);
                            states[2] = ThemeColors.STATE_ENABLED;
                            colors[2] = ThemeUtils.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                        }
                        return new ColorStateList(states, colors);
                    } else if (resId == R.drawable.abc_btn_default_mtrl_shape) {
                        return createColorStateList(context, ThemeUtils.getThemeAttrColor(context,R.attr.colorButtonNormal));
                    } else {
                        if (resId == R.drawable.abc_btn_borderless_material) {
                            // Borderless buttons start from color 0, so the enabled color is 0 and
                            // pressed or focused show only the highlight composited over it.
                            return createColorStateList(context, 0);
                        }
                        if (resId == R.drawable.abc_btn_colored_material) {
                            return createColorStateList(context, ThemeUtils.getThemeAttrColor(context, R.attr.colorAccent));
                        }
                        if (resId == R.drawable.abc_spinner_mtrl_am_alpha || resId == R.drawable.abc_spinner_textfield_background_material) {
                            return AppCompatResources.getColorStateList(context,R.color.abc_tint_spinner);
                        }
                        if (contains(colorControlNormalDrawables, resId)) {
                            return ThemeUtils.getThemeAttrColorStateList(context,R.attr.colorControlNormal);
                        }
                        if (contains(tintDefaultDrawables, resId)) {
                            return AppCompatResources.getColorStateList(context,R.color.abc_tint_default);
                        }
                        if (contains(checkableDrawables, resId)) {
                            return AppCompatResources.getColorStateList(context,R.color.abc_tint_btn_checkable);
                        }
                        if (resId == R.drawable.abc_seekbar_thumb_material) {
                            return AppCompatResources.getColorStateList(context,R.color.abc_tint_seek_thumb);
                        }
                        return null;
                    }
                }
            };
            // The delegate is assigned while holding the manager's own lock.
            synchronized (i) {
                i.delegate = delegate;
            }
        }
    }

    /**
     * Static pass-through to the shared filter lookup, serialized on the class lock.
     */
    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        return ResourceManagerInternal.getPorterDuffColorFilter(color, mode);
    }

    /**
     * Both lookups go through inflater, so the instance must come from getInstance, which makes
     * sure it is set.
     */
    public synchronized Drawable getDrawable(Context context, int resId) {
        return this.inflater.getDrawable(context, resId);
    }

    public synchronized ColorStateList getColorStateList(Context context, int resId) {
        return this.inflater.getColorStateList(context, resId);
    }
}
