/*
 * A pill-shaped search bar is measured, coloured and given a drawn shadow here. Subclasses supply
 * its width rule, its appearance settings, its dock cell height and its click handling. onMeasure
 * narrows any bounded width to what computeAvailableWidth allows, onAttachedToWindow wires the
 * microphone to this view's click listener, and a theme preference change recolours the pill. The
 * shadow takes two calls: createShadowBitmap renders a bitmap larger than the bar and records its
 * inset, then drawShadow draws that bitmap shifted back by the same inset so the pill inside lines
 * up with the bar.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;

/**
 * A search bar of the launcher: a pill-shaped bar with a background colour of its own, a shadow
 * below it and a microphone (searchBox) that opens voice search. Subclasses place it (in the dock,
 * in the apps drawer) and decide what a tap on the bar does.
 */
public abstract class AbstractQsbLayout extends FrameLayout
        implements View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /** Alpha of the shadow all around the bar and of the shadow that falls below it. */
    private static final int AMBIENT_SHADOW_ALPHA = 0x1f;
    private static final int KEY_SHADOW_ALPHA = 0x3d;

    public final ProjektLauncher launcher;

    /** The microphone of the bar; null until the bar's content is inflated and attached. */
    public View searchBox;

    /** Draws the shadow bitmap; its alpha fades the shadow. */
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /** How far the last shadow bitmap reaches beyond the bar's left and top edges. */
    private float shadowInset;

    public AbstractQsbLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        launcher = ProjektLauncher.getLauncher(context);
    }

    /** The width the bar may take of the given width. */
    public abstract int computeAvailableWidth(int width);

    /** Applies the appearance settings: provider icon, icon colours, background, visibility. */
    public abstract void refreshQsbAppearance();

    /** The height of a cell of the dock, for bars that line up with the dock. */
    public abstract int getHotseatCellHeight();

    /** Runs the bar's click handling on a later pass of the UI thread. */
    public abstract void scheduleClick();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width has no bound to narrow, so it is measured as given. Otherwise the
        // width becomes exact: AT_MOST 1080 with computeAvailableWidth returning 900 measures at
        // exactly 900, and a negative answer is clamped to 0.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = Math.max(0, computeAvailableWidth(MeasureSpec.getSize(widthMeasureSpec)));
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The mic is looked up again on every attach, so the listener follows whatever content is
        // attached at that time. When the layout has no mic_icon, searchBox stays null.
        searchBox = findViewById(R.id.mic_icon);
        if (searchBox != null) {
            searchBox.setOnClickListener(this);
        }
    }

    /** Fills the bar's pill shape with the colour. */
    public void applyBackgroundColor(int color) {
        Drawable background = getBackground();
        // An existing GradientDrawable keeps its shape and only changes its fill; any other
        // background is replaced by a new pill.
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
            return;
        }
        GradientDrawable pill = new GradientDrawable();
        // GradientDrawable caps the radius at half the shorter side, which makes the ends round.
        pill.setCornerRadius(Float.MAX_VALUE);
        pill.setColor(color);
        setBackground(pill);
    }

    /** The microphone icon of the bar. */
    public Drawable getMicIconDrawable() {
        return getContext().getDrawable(R.drawable.ic_qsb_mic);
    }

    /**
     * A bitmap of the bar's shadow at its current size: a soft shadow of blurRadius all around and a
     * second one keyShadowOffset lower, with the pill filled in color (0 leaves it clear).
     */
    public Bitmap createShadowBitmap(float blurRadius, float keyShadowOffset, int color) {
        // Bitmap.createBitmap rejects a width or height of zero, which a bar not yet laid out
        // would give, so both are at least 1.
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        // Example: an 800 by 100 bar with blurRadius 10.5 and keyShadowOffset 3.2 gives inset 11
        // and an 822 by 126 bitmap. The pill runs from 11,11 to 811,111 with a corner radius of
        // 50.
        int inset = (int) Math.ceil(blurRadius);
        // drawShadow reads this value, so the bitmap drawn there must come from the most recent
        // call.
        shadowInset = inset;
        Bitmap bitmap = Bitmap.createBitmap(width + 2 * inset,
                height + 2 * inset + (int) Math.ceil(keyShadowOffset), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        RectF pill = new RectF(inset, inset, inset + width, inset + height);
        float radius = height / 2f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // BlurMaskFilter needs a radius above 0, so a zero radius draws hard-edged shadows
        // instead.
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        // Both shadows are black at the given alpha: the ambient one lies exactly under the pill,
        // and the key one is the same shape shifted down by keyShadowOffset.
        paint.setColor(AMBIENT_SHADOW_ALPHA << 24);
        canvas.drawRoundRect(pill, radius, radius, paint);
        paint.setColor(KEY_SHADOW_ALPHA << 24);
        canvas.save();
        canvas.translate(0, keyShadowOffset);
        canvas.drawRoundRect(pill, radius, radius, paint);
        canvas.restore();

        // The fill is drawn last and unshifted, so it covers the middle of both shadows.
        if (color != 0) {
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setColor(color);
            canvas.drawRoundRect(pill, radius, radius, fill);
        }
        return bitmap;
    }

    /** Draws a bitmap made by createShadowBitmap under the bar, with shadowPaint. */
    public void drawShadow(Bitmap shadow, Canvas canvas) {
        // Drawing at minus the inset puts the pill inside the bitmap at the view's 0,0.
        canvas.drawBitmap(shadow, -shadowInset, -shadowInset, shadowPaint);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The default background colour of the bar follows the launcher's theme.
        if ("pref_launcher_theme".equals(key)) {
            applyBackgroundColor(App.getStorage().getQsbBackgroundColor());
        }
    }
}
