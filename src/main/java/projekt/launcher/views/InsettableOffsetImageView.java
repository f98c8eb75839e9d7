/*
 * Offset image view that accepts window insets through Insettable but ignores them, so insets
 * leave its layout unchanged.
 */
package projekt.launcher.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.android.launcher3.Insettable;

public class InsettableOffsetImageView extends OffsetImageView implements Insettable {

    public InsettableOffsetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(Rect insets) {}
}
