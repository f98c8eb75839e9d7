package projekt.launcher.preferences;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.Styleables;

import projekt.launcher.R;

/**
 * Seek bar preference with a custom layout that shows a unit label, read from XML, next to the
 * value.
 */
public final class SeekBarPreference extends androidx.preference.SeekBarPreference {
  /**
   * The unit value for the preference such as "%" or "dp".
   */
  public CharSequence valueUnit;

  /**
   * The primary constructor.
   *
   * @param context the app context.
   */
  public SeekBarPreference(Context context) {
    // Passing null attributes means the unit label stays unset unless the style supplies one.
    this(context, null);
  }

  /**
   * The secondary constructor.
   *
   * @param context the app context.
   * @param attrs   the xml resource attribute set.
   */
  public SeekBarPreference(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.seekBarPreferenceStyle);
  }

  /**
   * The tertiary constructor.
   *
   * @param context      the app context.
   * @param attrs        the xml resource attribute set.
   * @param defStyleAttr the def style attribute set.
   */
  public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, 0);
  }

  /**
   * The quaternary constructor.
   *
   * @param context      the app context.
   * @param attrs        the xml resource attribute set.
   * @param defStyleAttr the def style attribute set.
   * @param defStyleRes  the def style res set.
   */
  public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // All constructors end here, so the layout, adjustable flag and unit are applied however the
    // preference is created.
    super(context, attrs, defStyleAttr, defStyleRes);

    // Use custom layout styling
    setLayoutResource(R.layout.preference_widget_seekbar);

    // Manually adjust the SeekBar controls
    setAdjustable(true);

    // Refresh the bound views
    notifyChanged();

    // Obtain SeekBar specific styles from xml resources.
    TypedArray a = context.obtainStyledAttributes(attrs,
            Styleables.seekBarPreference, defStyleAttr, defStyleRes);

    // Use the given value unit attribute
    valueUnit = a.getText(6);

    // Cleanup
    a.recycle();
  }

  @SuppressLint("SetTextI18n")
  @Override public void onBindViewHolder(PreferenceViewHolder view) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onBindViewHolder(view);
    // The layout may lack the unit view or use another view type; in both cases the label is
    // skipped instead of failing.
    View value = view.findViewById(R.id.seekbar_value_unit);
    TextView textView = value instanceof TextView ? (TextView)value : null;
    if (textView != null) {
      textView.setText(valueUnit);
    }
  }
}
