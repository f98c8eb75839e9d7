package projekt.launcher.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import projekt.launcher.R;

/**
 * Preference that shows a text preview of the home screen grid.
 */
public class GridPreviewPreference extends Preference {
  public PreferenceViewHolder holder;
  /**
   * Size saved by setGridSize, used on the next bind. Both are 0 until setGridSize is
   * called, giving an empty preview.
   */
  public int pendingRows;
  public int pendingColumns;

  @SuppressWarnings("UnusedDeclaration") public GridPreviewPreference(Context context) {
    super(context);
  }

  @SuppressWarnings("UnusedDeclaration") public GridPreviewPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @SuppressWarnings("UnusedDeclaration") public GridPreviewPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Builds one cell marker per column on each line and one line per row, with no trailing newline.
   * For 2 rows and 3 columns that is two lines of three cells. Zero or negative counts give an
   * empty string.
   */
  public final String buildPreviewText(int rows, int cols) {
    StringBuilder output = new StringBuilder();
    for (int i = 0; i < rows; i++) {
      StringBuilder sb = new StringBuilder();
      for (int j = 0; j < cols; j++) {
        sb.append("\uffed\ufe0f\ufe0f");
      }
      output.append(sb);
      if (i + 1 != rows) output.append("\n");
    }
    return output.toString();
  }

  public void setGridSize(int rows, int cols) {
    // The size is always saved for the next bind. Before the first bind there is no view to
    // update. After a bind, updates also go straight to the view.
    pendingRows = rows;
    pendingColumns = cols;
    if (holder != null) {
      ((TextView) holder.findViewById(R.id.grid_preview))
              .setText(buildPreviewText(rows, cols));
    }
  }

  @Override public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    this.holder = holder;
    ((TextView) holder.findViewById(R.id.grid_preview))
            .setText(buildPreviewText(pendingRows, pendingColumns));
  }
}
