/*
 * Scales a drawable to cover the view's content area and slides the overflowing part by a
 * fractional offset. The matrix is rebuilt when the offset, frame or bitmap changes, but only
 * after a frame has been set. It is then applied by a runnable posted to the main thread.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.launcher3.DispatchRunnable;

public class OffsetImageView extends ImageView {
    /**
     * Offsets are fractions of the overflow, kept between 0 and 1 by setOffset: 0 aligns the
     * image's left or top edge, and 1 aligns its right or bottom edge.
     */
    public float offsetY;
    public float offsetX;
    /**
     * Stays false until the first layout, so earlier calls build no matrix from a zero size.
     */
    public boolean hasFrame;
    public final Matrix imageMatrix = new Matrix();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public OffsetImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    // Applies the prepared matrix; called from the runnable posted in updateImageMatrix
    public static void applyImageMatrix(OffsetImageView view) {
        view.superSetImageMatrix(view.imageMatrix);
    }

    public void setOffset(float offsetX, float offsetY) {
        float coercedOffsetX = Math.max(0.0F, Math.min(offsetX, 1.0F));
        float coercedOffsetY = Math.max(0.0F, Math.min(offsetY, 1.0F));
        // Offsets that are equal after clamping skip the rebuild; for example, 1.5 and 2.0 both
        // clamp to 1.
        if (coercedOffsetX != this.offsetX || coercedOffsetY != this.offsetY) {
            this.offsetX = coercedOffsetX;
            this.offsetY = coercedOffsetY;
            this.updateImageMatrix();
        }
    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        this.hasFrame = true;
        this.updateImageMatrix();
        return changed;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.updateImageMatrix();
    }

    public final void updateImageMatrix() {
        Drawable drawable = this.getDrawable();
        if (drawable != null && this.hasFrame) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            int widgetWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            int widgetHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
            float extraWidth = 0.0f;
            float scale;
            float extraHeight;
            // Cross-multiplied aspect comparison: a drawable wider than the view scales to fit the
            // height and overflows in width. Example: 200x100 in 100x100 gives scale 1 and
            // extraWidth -100, so offsetX 0.5 shifts the image left by 50 and centers it.
            if (drawableWidth * widgetHeight > widgetWidth * drawableHeight) {
                scale = (float)widgetHeight / (float)drawableHeight;
                extraWidth = widgetWidth - drawableWidth * scale;
                extraHeight = 0.0f;
            } else {
                scale = (float)widgetWidth / (float)drawableWidth;
                extraHeight = widgetHeight - drawableHeight * scale;
            }

            this.imageMatrix.reset();
            this.imageMatrix.setScale(scale, scale);
            this.imageMatrix.postTranslate(this.offsetX * extraWidth, this.offsetY * extraHeight);
            // The matrix is changed now but applied only when the posted runnable runs on the main
            // thread.
            this.handler.post(new DispatchRunnable(this));
        }
    }

    private void superSetImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
    }
}
