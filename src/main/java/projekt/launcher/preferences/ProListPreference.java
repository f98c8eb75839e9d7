/*
 * A list preference whose selection dialog opens only after proUnlocked is set; until then, clicks
 * do nothing.
 */
package projekt.launcher.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

public class ProListPreference extends ListPreference {
  /**
   * Starts false, so the list stays locked until a caller sets it.
   */
  public boolean proUnlocked;

  @SuppressWarnings("UnusedDeclaration") public ProListPreference(Context context) {
    super(context);
  }

  @SuppressWarnings("UnusedDeclaration") public ProListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("UnusedDeclaration") public ProListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @SuppressWarnings("UnusedDeclaration") public ProListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override public void onClick() {
    // When locked, the superclass handler is skipped, so no dialog appears and the value cannot
    // change.
    if (proUnlocked) super.onClick();
  }
}
