package com.android.launcher3;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

/**
 * The TooltipCompat class provides access to the tooltip API for all API levels.
 * This allows access to the new API on v26+ devices and fallback to appropriate tooltips
 * on previous API levels.
 *
 * <p>On earlier API levels the tooltip text is shown when the user long-taps the view.
 * Therefore, a view should not set both long-click behavior and tooltip text.
 */
public class TooltipCompat {

  /**
   * Sets the tooltip text
   *
   * @param v             view to attach the tooltip to
   * @param tooltipText   CharSequence containing tooltip text
   */
  public static void setTooltipText(View v, CharSequence tooltipText) {
    // From API 26 the platform shows tooltips itself; below that a TooltipHandler stands in.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      v.setTooltipText(tooltipText);
    } else {
      TooltipHandler handler = TooltipHandler.activeHandler;
      // Drops a visible tooltip already shown for this view so the old text does not stay on
      // screen.
      if (handler != null && handler.anchor == v) {
        TooltipHandler.setActiveHandler(null);
      }
      if (TextUtils.isEmpty(tooltipText)) {
        handler = TooltipHandler.pendingHandler;
        if (handler != null && handler.anchor == v) {
          handler.hide();
        }
        // Empty text removes the long-press and hover listeners that a handler would have set up.
        v.setOnLongClickListener(null);
        v.setLongClickable(false);
        v.setOnHoverListener(null);
      } else {
        // The handler installs itself on the view, so the new object needs no reference here.
        new TooltipHandler(v, tooltipText);
      }
    }
  }
}
