/*
 * Shows the prediction row above the all-apps list and keeps its look, height and visibility in
 * step with the predictor and the drawer's state. The constructor takes the predictor from the
 * launcher's user event dispatcher, and onFinishInflate hands it to the row. While attached to a
 * window the header is registered as a prediction listener, and each change reruns updateDivider.
 * updateDivider reads the divider preference, sets the row's display mode and bottom padding, then
 * stores the resulting expectedHeight. onFinishInflate must run before any method that reads
 * predictionRow.
 */
package com.google.android.apps.nexuslauncher.allapps;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;
import android.view.animation.Interpolator;

import com.android.launcher3.AnimatorBuilder;
import com.android.launcher3.AllAppsHeader;
import com.android.launcher3.AllAppsTransitions;
import com.android.launcher3.ActionBarUtils;
import projekt.launcher.ProjektLauncher;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.IconShapeIndexes;
import com.android.launcher3.InvalidPrefRemover;
import com.android.launcher3.AppPreferences;
import com.android.launcher3.RefreshRowRunnable;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.BaseAllAppsView;
import com.google.android.apps.nexuslauncher.CustomAppPredictor;

import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.R;

public class PredictionsFloatingHeader extends BaseAllAppsView
        implements AllAppsHeader, CustomAppPredictor.PredictionSource.PredictionListener {

    /**
     * Animates the alpha of the header content.
     */
    public static final Property<PredictionsFloatingHeader, Float> CONTENT_ALPHA =
            new Property<PredictionsFloatingHeader, Float>(Float.class, "contentAlpha") {
        @Override
        public Float get(PredictionsFloatingHeader object) {
            return object.contentAlpha;
        }

        @Override
        public void set(PredictionsFloatingHeader object, Float alpha) {
            // Storing the value means get reports the last value set, which the animator builder
            // needs when it animates CONTENT_ALPHA.
            object.contentAlpha = alpha;
            object.contentView.setAlpha(alpha);
        }
    };

    /**
     * The same predictor instance is given to the row in onFinishInflate, so the header and the
     * row read one enabled state.
     */
    public final CustomAppPredictor.PredictionSource predictor;
    /**
     * Used in onScroll as the margin that decides when the row hides.
     */
    public final int topPadding;

    public float contentAlpha = 1f;
    /**
     * When true, an animated hide also rebuilds the predictions.
     */
    public boolean shouldHide;

    public PredictionRowView predictionRow;

    public PredictionsFloatingHeader(Context context, AttributeSet attrs) {
        super(context, attrs);

        topPadding = context.getResources().getDimensionPixelSize(
                R.dimen.all_apps_header_top_padding);
        // The cast throws ClassCastException if the dispatcher is not a CustomAppPredictor.
        predictor = ((CustomAppPredictor) ProjektLauncher.getLauncher(context)
                .getUserEventDispatcher()).predictor;
    }

    @Override
    public void refreshRow() {
        PredictionRowView predictionRowView = predictionRow;
        // Fails right away with a NullPointerException if this runs before onFinishInflate has
        // found the row.
        Objects.requireNonNull(predictionRowView);
        // Posting defers the refresh to a later pass of the view's message queue rather than
        // running it inline.
        post(new RefreshRowRunnable(predictionRowView, 2));
    }

    @Override
    public void setInsets(Rect insets) {
        DeviceProfile grid = ProjektLauncher.getLauncher(getContext()).getDeviceProfile();
        // The sum of both insets goes on each side, so the row stays centered. For example, insets
        // of 0 and 48 give 48 pixels of padding on both sides.
        int leftRightPadding = grid.leftInset + grid.rightInset;
        predictionRow.setPadding(leftRightPadding, predictionRow.getPaddingTop(),
                leftRightPadding, predictionRow.getPaddingBottom());
    }

    public final void onPredictionsChanged() {
        // Stores the old height so the apps view header is updated only when updateDivider
        // actually changes it.
        int originalHeight = expectedHeight;
        updateDivider();

        if (expectedHeight != originalHeight) {
            ProjektLauncher.getLauncher(getContext()).appsView.updateHeader();
        }
    }

    @Override
    public boolean hasPredictions() {
        return predictor.isEnabled();
    }

    public final void updateDivider() {
        boolean predictionsEnabled = predictor.isEnabled();
        // updateVisibility is called only when the enabled state flips.
        if (predictionsEnabled != predictionRow.predictionsEnabled) {
            predictionRow.predictionsEnabled = predictionsEnabled;
            predictionRow.updateVisibility();
        }

        AppPreferences prefs = App.getStorage();
        // A missing preference falls back to "p".
        String dividerMode = prefs.sharedPrefs.getString("app_search_prediction_divider", "p");

        int dividerType;
        // "none" maps to 1 and "o" maps to 2. "p" and every unsupported value map to 3.
        if ("none".equals(dividerMode)) {
            dividerType = 1;
        } else if ("o".equals(dividerMode)) {
            dividerType = 2;
        } else {
            // Unsupported values are removed and fall back to the "p" divider.
            if (!"p".equals(dividerMode)) {
                Log.e("Prefs", "Drawer predictions divider " + dividerMode + " not supported");
                InvalidPrefRemover.remove(prefs.sharedPrefs, "editor",
                        "app_search_prediction_divider");
            }
            dividerType = 3;
        }

        PredictionRowView predictions = predictionRow;

        // The result 0, 1 or 2 selects display mode 1, 2 or 3. Any other result leaves the row's
        // previous displayMode as it was.
        switch (IconShapeIndexes.toDividerMode(dividerType)) {
        case 0:
            predictions.displayMode = 1;
            break;
        case 1:
            predictions.displayMode = 2;
            break;
        case 2:
            predictions.displayMode = 3;

            // The paint is set up before measureText, so the measured width reflects this typeface
            // and size.
            predictions.labelPaint.setAntiAlias(true);
            predictions.labelPaint.setTypeface(Typeface.create(
                    "sans-serif-medium", Typeface.NORMAL));
            predictions.labelPaint.setTextSize(
                    predictions.getResources().getDimensionPixelSize(
                            R.dimen.all_apps_label_text_size));
            CharSequence text = predictions.getResources().getText(
                    R.string.app_search_prediction_p_divider);
            // The layout width is the rounded text width, so the label fits on its single centered
            // line.
            int width = Math.round(predictions.labelPaint.measureText(text.toString()));
            // StaticLayout.Builder needs API 23. Older releases use the constructor with a 1.0
            // line spacing multiplier and no extra spacing.
            predictions.labelLayout = ActionBarUtils.ATLEAST_MARSHMALLOW
                    ? StaticLayout.Builder.obtain(text, 0, text.length(),
                            predictions.labelPaint, width)
                            .setAlignment(Layout.Alignment.ALIGN_CENTER).setMaxLines(1)
                            .setIncludePad(true).build()
                    : new StaticLayout(text, predictions.labelPaint, width,
                            Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
            break;
        default:
            break;
        }

        // Mode 1 adds no bottom padding, and mode 2 reserves the divider height. Mode 3 reserves
        // the label height plus both label paddings, so a 40 px label with 8 and 12 px paddings
        // gives 60.
        int paddingBottom = 0;
        if (predictions.displayMode == 2) {
            paddingBottom = predictions.getResources().getDimensionPixelSize(
                    R.dimen.all_apps_prediction_row_divider_height);
        } else if (predictions.displayMode == 3) {
            paddingBottom = predictions.labelLayout.getHeight()
                    + predictions.getResources().getDimensionPixelSize(
                            R.dimen.all_apps_label_top_padding)
                    + predictions.getResources().getDimensionPixelSize(
                            R.dimen.all_apps_label_bottom_padding);
        }
        predictions.setPadding(predictions.getPaddingLeft(),
                predictions.getPaddingTop(), predictions.getPaddingRight(), paddingBottom);
        // Read after the padding is applied, so the height includes the divider space.
        expectedHeight = predictionRow.getExpectedHeight();
    }

    @Override
    public void animateVisibility(boolean animate, boolean toVisible,
            AnimatorBuilder builder, Interpolator interpolator) {
        // Predictions are rebuilt only on an animated hide, and only when shouldHide is set.
        if (animate && !toVisible && shouldHide) {
            ProjektLauncher.getLauncher(getContext()).appsView
                    .predictionsController.rebuildPredictions();
        }
        visible = toVisible;
        builder.animateFloat(this, CONTENT_ALPHA, toVisible ? 1f : 0f, interpolator);

        // A fully transparent row gets its text alpha set directly instead of animated.
        boolean shouldAnim = predictionRow.getAlpha() > 0.0f;
        int range;
        // Without animation the target is hiddenTextAlpha. An animated show uses textAlphaBase,
        // and an animated hide uses 0.
        if (!animate) {
            range = predictionRow.hiddenTextAlpha;
        } else if (toVisible) {
            range = predictionRow.textAlphaBase;
        } else {
            range = 0;
        }

        if (!shouldAnim) {
            predictionRow.setTextAlpha(range);
        } else {
            builder.animateInt(predictionRow,
                    PredictionRowView.TEXT_ALPHA, range, interpolator);
        }
        // The progress view fades in only during an animated hide and fades out otherwise.
        builder.animateFloat(predictionRow.progressAnimator, AllAppsTransitions.ALPHA,
                (animate && !toVisible) ? 1f : 0f, interpolator);
        builder.animateFloat(predictionRow.rowContent,
                AllAppsTransitions.ALPHA, animate ? 1f : 0f, interpolator);
    }

    @Override
    public void setApps(AllAppsContainerView.AppInfo[] apps, boolean forced) {
        boolean enabled = predictor.isEnabled();
        PredictionRowView row = predictionRow;
        // Gives the row a back reference to this header before the divider and height are
        // recomputed.
        row.floatingHeader = this;
        if (enabled != row.predictionsEnabled) {
            row.predictionsEnabled = enabled;
            row.updateVisibility();
        }
        // Recomputes the divider and expectedHeight before the superclass receives the apps.
        updateDivider();
        super.setApps(apps, forced);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and removing in onDetachedFromWindow ties prediction callbacks to the
        // time the view is attached. refreshRow then posts an initial refresh.
        predictor.listeners.add(this);
        refreshRow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        predictor.listeners.remove(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        predictionRow = findViewById(R.id.prediction_row);
        // Must happen before any prediction callback or divider update, since both read the row's
        // predictor-driven state.
        predictionRow.predictor = predictor;
    }

    @Override
    public void onScroll(int scrolledOffset, int currentRecyclerViewAdapterCount) {
        // The row hides while the offset is below the count minus topPadding. With a count of 500
        // and topPadding of 50, an offset of 400 hides it, while 460 shows it and sets
        // slideDistance to 460.
        if (scrolledOffset < currentRecyclerViewAdapterCount - topPadding) {
            PredictionRowView predictionRowView = predictionRow;
            predictionRowView.hidden = true;
            predictionRowView.updateAnimation();
            return;
        }

        PredictionRowView predictionRowView = predictionRow;
        predictionRowView.hidden = false;
        // On the shown path updateAnimation runs twice: once for the visibility change and again
        // after slideDistance is set.
        predictionRowView.updateAnimation();

        predictionRow.slideDistance = scrolledOffset;
        predictionRow.updateAnimation();
    }
}
