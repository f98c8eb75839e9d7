/*
 * Draws a row of round page markers. setMarkersCount sets their count and colour, and setScroll
 * moves the highlighted marker. Both setters invalidate, so each change redraws the row from the
 * fields they set.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import projekt.launcher.App;

/**
 * The strip under the dock (or the home screen's pages) with a marker for each page of the
 * container it follows; the marker of the page in view is drawn fully, the others faded.
 */
public class HotseatView extends View {

    /** The containers whose pages the markers can stand for. */
    public enum ContainerType {
        WORKSPACE, HOTSEAT
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int markersCount;
    private ContainerType containerType = ContainerType.WORKSPACE;
    /** The page in view, between two pages during a scroll. */
    protected float currentPage;

    public HotseatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0, 0);
    }

    /** The unused style arguments and the mask of left-out arguments come from the view's Kotlin callers. */
    public HotseatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int defaultsMask) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Shows count markers, for the pages of the container of the type. */
    public void setMarkersCount(int count, ContainerType type) {
        markersCount = count;
        containerType = type;
        invalidate();
    }

    /** Follows the container's scroll: scrollX over pageOffset is the page in view. */
    public void setScroll(int scrollX, int pageOffset) {
        // Example: scrollX 1620 over a pageOffset of 1080 gives page 1.5. A zero or negative
        // offset pins the page at 0 instead of dividing by it.
        currentPage = pageOffset > 0 ? scrollX / (float) pageOffset : 0;
        invalidate();
    }

    public ContainerType getContainerType() {
        return containerType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // Markers are spaced two diameters apart and centred. Height 20 and width 300 with three
        // markers give radius 5, step 20 and start 130, so the centres fall at 130, 150 and 170.
        float start = (getWidth() - step * (markersCount - 1)) / 2f;
        // The dock's: the dock indicator colour of the settings; -1, white, while none is switched on.
        paint.setColor(containerType == ContainerType.HOTSEAT ? App.getStorage().getDockIndicatorColor() : Color.WHITE);
        for (int i = 0; i < markersCount; i++) {
            // A marker is drawn fully only when it is less than half a page from the current page;
            // at exactly 1.5, markers 1 and 2 both round to 1 and are faded. Calling setAlpha
            // after setColor keeps the colour and replaces only its alpha.
            paint.setAlpha(Math.round(Math.abs(i - currentPage)) == 0 ? 255 : 96);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
