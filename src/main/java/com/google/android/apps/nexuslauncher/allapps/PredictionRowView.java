/*
 * Shows a horizontal row of predicted app icons that fills a fixed number of columns.
 * updatePredictions asks the predictor for predicted keys and resolves each one through the apps
 * store. When the resolved list differs from items, rebuildPredictions sizes the children to
 * columnCount, binds icons in order, shows a loading view when the list is empty, and then
 * notifies floatingHeader. Text alpha, set directly or through TEXT_ALPHA, fades the divider and
 * label paints; onDraw draws one of them depending on displayMode. Visibility follows
 * predictionsEnabled and suppressed, and the measured height is forced by getExpectedHeight.
 */
package com.google.android.apps.nexuslauncher.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.android.launcher3.AccessibilityUtils;
import com.android.launcher3.AnimatorProvider;
import com.android.launcher3.AnimatedFloat;
import projekt.launcher.ProjektLauncher;
import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.ClickHandler;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.DragController;
import com.android.launcher3.DragObject;
import com.android.launcher3.FocusHelper;
import com.android.launcher3.Interpolators;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.ItemInfoWithIcon;
import com.android.launcher3.LongClickHandler;
import com.android.launcher3.PredictedItem;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.ThemeUtils;
import com.android.launcher3.allapps.AllAppsStore;
import com.google.android.apps.nexuslauncher.CustomAppPredictor;

import java.util.ArrayList;

import projekt.launcher.App;
import projekt.launcher.R;

public class PredictionRowView extends LinearLayout
        implements DeviceProfile.OnDeviceProfileChangeListener, AllAppsStore.OnAppsUpdatedListener,
        DragController.DragListener {
    /**
     * Lets animators drive textAlpha; the setter goes through setTextAlpha so the divider and
     * label paints follow.
     */
    public static final Property<PredictionRowView, Integer> TEXT_ALPHA =
            new Property<PredictionRowView, Integer>(Integer.class, "textAlpha") {
                @Override
                public Integer get(PredictionRowView view) {
                    return view.textAlpha;
                }

                @Override
                public void set(PredictionRowView view, Integer value) {
                    view.setTextAlpha(value);
                }
            };

    public static final Interpolator INTERPOLATOR = Interpolators.DEFAULT_INTERPOLATOR;

    public final AnimatedFloat rowContent;
    public final AnimatedFloat progressAnimator;
    public final Paint dividerPaint;
    public final ArrayList<ItemInfoWithIcon> items = new ArrayList<>();
    public final TextPaint labelPaint;
    public final int columnCount;
    /**
     * Vertical offset applied when progressAnimator is at 0; it shrinks linearly to none at 1.
     */
    public float slideDistance = 0;
    public int textColor;
    public int textAlphaBase;
    public int textAlpha;
    public int dividerColor;
    public int labelColor;
    public final int labelAlpha;
    public boolean hidden = false;
    public PredictionsFloatingHeader floatingHeader;
    public final FocusHelper focusHelper;
    public View loadingView;
    /**
     * onDraw draws a divider for 2 and a centered label for 3; setTextAlpha skips invalidation for
     * 1.
     */
    public int displayMode;
    public Layout labelLayout;
    public final ProjektLauncher launcher;

    public CustomAppPredictor.PredictionSource predictor;
    public boolean suppressed = false;
    /** The text's alpha while the row is hidden. */
    public int hiddenTextAlpha;
    public boolean predictionsEnabled = false;

    public PredictionRowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rowContent = new AnimatedFloat(new AnimatorProvider(this, 0));
        progressAnimator = new AnimatedFloat(new AnimatorProvider(this, 1));

        setOrientation(LinearLayout.HORIZONTAL);
        setWillNotDraw(false);

        dividerPaint = new Paint();
        dividerPaint.setColor(ThemeUtils.resolveColor(context, android.R.attr.colorControlHighlight));
        dividerPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.predictions_divider_height));
        dividerColor = dividerPaint.getColor();

        focusHelper = new FocusHelper.RowFocusHelper(this);

        launcher = ProjektLauncher.getLauncher(context);
        launcher.addOnDeviceProfileChangeListener(this);

        // Read once here, so the row keeps this column count for its whole life.
        columnCount = App.getStorage().getColumnCount();

        textColor = ThemeUtils.resolveColor(context, android.R.attr.textColorSecondary);
        textAlphaBase = Color.alpha(textColor);
        textAlpha = textAlphaBase;

        labelPaint = new TextPaint();
        labelPaint.setColor(ContextCompat.getColor(getContext(),
                ThemeUtils.resolveBoolean(getContext(), R.attr.isMainColorDark)
                        ? R.color.all_apps_label_text_dark
                        : R.color.all_apps_label_text));
        labelColor = labelPaint.getColor();
        labelAlpha = Color.alpha(labelColor);

        int overrideColor = App.getStorage().getTextColor();
        // -1 is treated as no stored override, and the theme's primary text color is used instead.
        if (overrideColor == -1) {
            overrideColor = ThemeUtils.resolveColor(getContext(), android.R.attr.textColorPrimary);
        }
        textColor = overrideColor;
        // The label and divider take the override's RGB but keep the label's own alpha;
        // textAlphaBase is then reset to the override's alpha, so setTextAlpha scales relative to
        // it.
        labelColor = ColorUtils.setAlphaComponent(overrideColor, labelAlpha);
        dividerColor = ColorUtils.setAlphaComponent(overrideColor, labelAlpha);

        textAlphaBase = Color.alpha(overrideColor);
        dividerPaint.setColor(dividerColor);

        // predictionsEnabled starts false, so the row starts out GONE.
        updateVisibility();
    }

    public final void rebuildPredictions() {
        // The loading view is detached first so that getChildCount counts only icon children.
        if (loadingView != null) {
            removeView(loadingView);
        }

        if (getChildCount() != columnCount) {
            // Extra icons are dropped from the front; missing ones are inflated and appended.
            while (getChildCount() > columnCount)
                this.removeViewAt(0);
            while (getChildCount() < columnCount) {
                BubbleTextView icon = (BubbleTextView) launcher.getLayoutInflater().inflate(R.layout.all_apps_icon, this, false);
                icon.setOnClickListener(ClickHandler.ON_CLICK);
                icon.setOnLongClickListener(LongClickHandler.ON_LONG_CLICK);
                icon.longPressHelper.longPressTimeout = ViewConfiguration.getLongPressTimeout();
                icon.setOnFocusChangeListener(focusHelper);
                AccessibilityUtils.setupAccessibility(icon);

                LayoutParams layoutParams = (LayoutParams) icon.getLayoutParams();
                // Zero width with weight 1 splits the row width equally among the columns.
                layoutParams.width = 0;
                layoutParams.weight = 1;
                this.addView(icon);
            }
        }

        int itemCount = items.size();
        int iconTextColor = ColorUtils.setAlphaComponent(textColor, textAlpha);

        for (int i = 0; i < getChildCount(); i++) {
            BubbleTextView prediction = (BubbleTextView) getChildAt(i);

            // Clears pending bind state so an icon reused for a new item does not apply a stale
            // update.
            prediction.pendingInfo = null;
            prediction.pendingCount = 0;
            prediction.alphaOffset = 0;
            prediction.pendingUpdate = false;
            prediction.setTextColor(iconTextColor);

            // With 5 columns and 3 items, icons 3 and 4 become INVISIBLE and keep their slots;
            // with 0 items every icon is GONE and the loading view takes their place.
            if (itemCount > i) {
                prediction.setVisibility(View.VISIBLE);
                if (items.get(i) instanceof AppShortcutInfo) {
                    prediction.applyAppInfo(((AppShortcutInfo) items.get(i)));
                } else if (items.get(i) instanceof ShortcutInfo) {
                    prediction.applyShortcutInfo((ShortcutInfo) items.get(i), false);
                }
            } else {
                prediction.setVisibility(itemCount == 0 ? View.GONE : View.INVISIBLE);
            }
        }

        if (itemCount == 0) {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(getContext()).inflate(R.layout.prediction_load_progress, this, false);
            }
            addView(loadingView);
        } else {
            // The loading view was already removed above, so dropping the reference leaves nothing
            // attached.
            loadingView = null;
        }

        // floatingHeader must be set before any rebuild, including one caused by a device profile
        // change.
        floatingHeader.onPredictionsChanged();
    }

    public final void setTextAlpha(int textAlpha) {
        this.textAlpha = textAlpha;
        // Divider alpha is 0.6 of its base alpha scaled by textAlpha, e.g. base 200 and textAlpha
        // 255 give round(200) = 200, then 0.6 × 200 = 120.
        int dividerAlpha = ColorUtils.setAlphaComponent(dividerColor, (int) (0.6f * Math.round(Color.alpha(dividerColor) * this.textAlpha / 255f)));

        if (dividerAlpha != dividerPaint.getColor()) {
            dividerPaint.setColor(dividerAlpha);
            // The multiply and divide are integer math before rounding, e.g. labelAlpha 200,
            // textAlpha 128, base 255 gives 25600 / 255 = 100; the label is updated only when the
            // divider color changed. Icon text colors are not touched here; rebuildPredictions
            // applies textAlpha to them.
            int newAlpha = Math.round(labelAlpha * this.textAlpha / textAlphaBase);
            labelPaint.setColor(ColorUtils.setAlphaComponent(labelColor, newAlpha));
            if (displayMode != 1)
                invalidate();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The focus highlight is drawn before the children so it sits beneath the icons.
        focusHelper.draw(canvas);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets setAlpha fade the row without an offscreen layer.
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is undone on detach, so the store reaches this row only while it is
        // attached.
        getAppsStore().appsUpdatedListeners.add(this);
        getAppsStore().iconContainers.add(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getAppsStore().appsUpdatedListeners.remove(this);
        getAppsStore().iconContainers.remove(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (displayMode == 2) {
            int allAppsPaddingHalf = getResources().getDimensionPixelSize(R.dimen.dynamic_grid_edge_margin);

            // The divider sits a quarter of the bottom padding above the bottom edge, inset by the
            // edge margin on both sides.
            float y = getHeight() - (float) getPaddingBottom() / 4f;
            canvas.drawLine(getPaddingLeft() + allAppsPaddingHalf, y, getWidth() - getPaddingRight() - allAppsPaddingHalf, y, dividerPaint);
        }
        if (displayMode == 3) {
            // Centers labelLayout horizontally with its bottom at the label padding; labelLayout
            // must be set whenever displayMode is 3. The second translate restores the canvas for
            // later drawing.
            int x = (getWidth() / 2) - (labelLayout.getWidth() / 2);
            int y = getHeight() - getResources().getDimensionPixelSize(R.dimen.all_apps_label_bottom_padding) - labelLayout.getHeight();
            canvas.translate(x, y);
            labelLayout.draw(canvas);
            canvas.translate(-x, -y);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored; the height is always exactly getExpectedHeight.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getExpectedHeight(),
                MeasureSpec.EXACTLY));
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile profile) {
        // Removing every child forces all icons to be reinflated, so they pick up the new profile.
        removeAllViews();
        rebuildPredictions();
    }

    public final int getExpectedHeight() {
        if (getVisibility() == View.GONE) {
            return 0;
        }
        // For example, allAppsPaddingTop 100, paddings 10 and 20 and scale 1.5 give (100 + 30) ×
        // 1.5 = 195.
        return (int) ((ProjektLauncher.getLauncher(getContext()).getDeviceProfile().allAppsPaddingTop + getPaddingTop() + getPaddingBottom()) * App.getStorage().getRowHeightScale());
    }

    public void updateAnimation() {
        // At progress 0 the row is offset by slideDistance with alpha 0 when hidden or 1 when not;
        // at progress 1 it has no offset and alpha 1, blending by the interpolated progress in
        // between.
        setTranslationY((1 - progressAnimator.value) * slideDistance);
        float alpha = INTERPOLATOR.getInterpolation(progressAnimator.value);
        setAlpha((hidden ? 0f : 1f) * (1 - alpha) + alpha);
    }

    public final void updateVisibility() {
        // Either predictions being disabled or the row being suppressed hides it, which also makes
        // getExpectedHeight return 0.
        setVisibility(!predictionsEnabled || suppressed ? View.GONE : View.VISIBLE);
    }

    public final AllAppsStore getAppsStore() {
        return launcher.appsView.appsStore;
    }

    public void updatePredictions() {
        ArrayList<ItemInfoWithIcon> predicted = new ArrayList<>();
        ArrayList<PredictedItem> ePredictions = (ArrayList<PredictedItem>) (ArrayList) predictor.getPredictions();
        for (PredictedItem eItem : ePredictions) {
            // Keys the apps store cannot resolve are skipped, so items only ever holds installed
            // apps, in prediction order.
            if (getAppsStore().getAppInfo(eItem.key) == null)
                continue;
            predicted.add(getAppsStore().getAppInfo(eItem.key));
        }
        // A list equal to the current one causes no rebuild, so icons are not rebound when nothing
        // changed.
        if (!predicted.equals(items)) {
            items.clear();
            items.addAll(predicted);
            rebuildPredictions();
        }
    }

    @Override
    public void onAppsUpdated() {
        // A change in installed apps can change which predicted keys resolve, so predictions are
        // recomputed.
        updatePredictions();
    }

    /**
     * Drag start needs no handling in this row.
     */
    @Override
    public void onDragStart(View dragView, ItemInfo dragInfo, DragObject dragObject, DragObject options) {
    }
}
