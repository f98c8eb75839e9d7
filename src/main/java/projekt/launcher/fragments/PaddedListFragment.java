package projekt.launcher.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceFragmentCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.WindowInsetsListener;

/**
 * Preference list that pads only the chosen edges of its list view with the window insets.
 */
public abstract class PaddedListFragment extends PreferenceFragmentCompat {
  public static final CompanionConstructor Companion = new CompanionConstructor(null);

  /**
   * Starts at zero on every edge; until it is replaced, the padding applied below is zero.
   */
  public static Insets emptyPadding = Insets.of(0, 0, 0, 0);

  public final boolean padLeft;
  public final boolean padTop;
  public final boolean padRight;
  public final boolean padBottom;

  /**
   * @param padLeft whether add padding to the left edge
   * @param padTop whether add padding to the top edge
   * @param padRight whether add padding to the right edge
   * @param padBottom whether add padding to the bottom edge
   */
  public PaddedListFragment(boolean padLeft, boolean padTop, boolean padRight, boolean padBottom) {
    this.padLeft = padLeft;
    this.padTop = padTop;
    this.padRight = padRight;
    this.padBottom = padBottom;
  }

  public PaddedListFragment() {
    // The mask 15 sets all four bits, so the no-argument constructor pads every edge.
    this(false, false, false, false, 15, null);
  }

  // Each bit set in the mask makes the matching edge default to true
  public PaddedListFragment(boolean padLeft, boolean padTop, boolean padRight, boolean padBottom,
      int mask, DefaultConstructorMarker marker) {
    // A set bit forces true, so the passed flag matters only when its bit is clear; for example,
    // mask 5 forces left and right.
    this((mask & 1) != 0 ? true : padLeft, (mask & 2) != 0 ? true : padTop,
        (mask & 4) != 0 ? true : padRight, (mask & 8) != 0 ? true : padBottom);
  }

  @Override
  public void onViewCreated(View view, Bundle arrangement) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, arrangement);
    WindowInsetsListener insetsListener = new WindowInsetsListener(this);
    // The listener is installed before the initial padding, so later inset changes can update it.
    ViewCompat.setOnApplyWindowInsetsListener(getListView(), insetsListener);
    View listView = getListView();
    Intrinsics.checkNotNullExpressionValue(listView, "listView");
    // Unchosen edges are set to 0, which drops any padding the list view had from its layout.
    listView.setPadding(
        padLeft ? emptyPadding.left : 0, padTop ? emptyPadding.top : 0,
        padRight ? emptyPadding.right : 0, padBottom ? emptyPadding.bottom : 0);
  }

  public static final class CompanionConstructor {
    public CompanionConstructor(DefaultConstructorMarker marker) {
    }
  }
}
