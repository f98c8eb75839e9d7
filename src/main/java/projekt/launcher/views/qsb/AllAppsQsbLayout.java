/*
 * Search bar shown at the top of the All Apps screen: it picks its provider icon, icon tint and
 * visibility from preferences and the Sesame connection state, and draws a scroll shadow whose
 * strength follows the apps list's scroll offset. attachToContainer must run before a tap reaches
 * the local fallback path, because it supplies the apps list and recycler view that the inline
 * search view filters. Taps go to Sesame, to the launcher's search client, or to a child
 * FallbackAppsSearchView that is created on demand and removed again by resetFallbackSearch unless
 * pinned. Preference changes, wallpaper color changes and app list updates each re-apply the
 * relevant state.
 */
package projekt.launcher.views.qsb;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.SearchLaunchParams;
import com.android.launcher3.LauncherActionHelper;
import com.android.launcher3.InsetsListener;
import com.android.launcher3.ExtendedEditText;
import com.android.launcher3.DispatchingRunnable;
import com.android.launcher3.ThemeColors;
import com.android.launcher3.SearchUiManager;
import com.android.launcher3.ColorExtractor;
import com.android.launcher3.BaseRecyclerView;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.allapps.AllAppsRecyclerView;
import com.android.launcher3.allapps.AppsStore;
import com.android.launcher3.allapps.AppsList;
import com.android.launcher3.WallpaperColorsTracker;
import com.android.launcher3.AbstractQsbLayout;
import com.android.launcher3.ActionBarUtils;
import com.android.launcher3.SearchOpener;
import com.android.launcher3.AppPreferences;

import java.util.HashSet;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;

import projekt.launcher.App;
import projekt.launcher.R;

/**
 * A QSB widget for the All Apps screen.
 */
public class AllAppsQsbLayout extends AbstractQsbLayout implements InsetsListener,
    WallpaperColorsTracker.OnColorsChangedListener, AppsStore.OnUpdateListener, SearchUiManager {

  /**
   * Set in attachToContainer and handed to the inline fallback search view when it is created.
   */
  public AllAppsContainerView appsContainerView;
  public AppsList searchController;
  public AllAppsRecyclerView appsRecyclerView;

  /**
   * Stays false until the Sesame connection reports in; after that it follows the Sesame search
   * preference.
   */
  public boolean sesameEnabled;

  /**
   * Null until a tap opens the inline search, and null again after resetFallbackSearch removes it.
   */
  public FallbackAppsSearchView fallbackSearchView;
  /**
   * Cached shadow bitmap, built on the first draw that needs it and dropped when the bar style
   * preference changes so the next draw rebuilds it.
   */
  public Bitmap scrollShadow;
  /**
   * While true, resetFallbackSearch keeps the inline view; losing focus clears the flag and then
   * resets.
   */
  public boolean fallbackSearchPinned;
  public static final int MIN_SHADOW_ALPHA = 0;

  // layout
  public final float baseTranslationY;
  /**
   * Used by onInsetsChanged to turn the top inset into a margin that accounts for the padding
   * already built into the layout.
   */
  public final float searchTopOffset;
  /**
   * Kept in 0..255 by setShadowAlpha; 0 skips shadow drawing entirely.
   */
  public int shadowAlpha = 0;

  /**
   * The translation read here comes from the inflated attributes and becomes the fixed base for
   * all later inset math.
   */
  public AllAppsQsbLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setOnClickListener(this);
    baseTranslationY = getTranslationY();
    searchTopOffset = baseTranslationY - getPaddingTop();

    // wait for the sesame connection unless it is already established
    if (!SesameFrontend.isConnected()) {
      ((HashSet) App.Companion.getInitCallbacks()).add(sesameCallback);
    } else {
      // Already connected, so no callback is needed and the preference is read right away.
      sesameEnabled = App.getStorage().isSesameSearchEnabled();
    }

    // Routes preference changes to onSharedPreferenceChanged.
    App.getStorage().registerListener(this);
  }

  public void setShadowAlpha(int alpha) {
    // A scroll offset of 400 clamps to 255, so the shadow is fully opaque once the list has
    // scrolled that far.
    alpha = ActionBarUtils.clamp(alpha, MIN_SHADOW_ALPHA, 255);
    // Redraws only on a real change, so further scrolling past full opacity causes no extra
    // invalidation.
    if (shadowAlpha != alpha) {
      shadowAlpha = alpha;
      invalidate();
    }
  }

  @Override
  public void resetFallbackSearch() {
    setShadowAlpha(MIN_SHADOW_ALPHA);
    if (!fallbackSearchPinned && fallbackSearchView != null) {
      fallbackSearchView.clearSearchResult();
      // The local fallback path clears this view's click listener while the inline search is
      // shown; this restores tapping.
      setOnClickListener(this);
      removeView(fallbackSearchView);
      fallbackSearchView = null;
    }
  }

  @Override
  public void onInsetsChanged(Rect insets) {
    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
    // Offset the top margin of the search view by the top inset.
    mlp.topMargin = Math.round(Math.max(
        -baseTranslationY, insets.top - searchTopOffset));
    requestLayout();

    if (launcher.getDeviceProfile().isVerticalBarLayout()) {
      // In the vertical bar layout no extra scroll range is reserved for the bar.
      launcher.allAppsController.setScrollRangeDelta(0);
    } else {
      int hotseatInsets = HotseatQsbWidget.getHotseatOffset(launcher, insets);
      // Bottom edge of the bar plus the hotseat offset; with the fixed top margin added, this sets
      // how far All Apps travels.
      int qsbBaseY = mlp.topMargin + mlp.height + hotseatInsets;
      launcher.allAppsController.setScrollRangeDelta(qsbBaseY + getTopMargin());
    }

  }

  @Override
  public int computeAvailableWidth(int width) {
    int padding;
    if (launcher.getDeviceProfile().isVerticalBarLayout()) {
      padding = appsRecyclerView.getPaddingLeft() + appsRecyclerView.getPaddingRight();
    } else {
      ViewGroup layout = (ViewGroup) launcher.controller;
      padding = layout.getPaddingLeft() + layout.getPaddingRight();
    }
    // Side padding comes from the recycler view in the vertical bar layout and from the launcher's
    // controller view otherwise.
    return width - padding;
  }

  @Override
  public void refreshQsbAppearance() {
    AppPreferences prefs = App.getStorage();

    // setup qsb styling
    ImageView G = findViewById(R.id.g_icon);
    ImageView M = findViewById(R.id.mic_icon);

    // pick the search provider icon
    int useFallbackSearch;
    // The local search icon is used when the fallback preference (default on) is set and Sesame is
    // off; otherwise a Sesame or Google icon is chosen in colored, original or monochrome form.
    if (prefs.prefs.getBoolean("pref_use_fallback_search", true) && !sesameEnabled) {
      if (prefs.isSearchBarColoredEnabled()) useFallbackSearch = R.drawable.ic_qsb_local_colored;
      else useFallbackSearch = R.drawable.ic_qsb_local_monochrome;
    } else if (prefs.isSearchBarColoredEnabled()) {
      useFallbackSearch = sesameEnabled
          ? R.drawable.ic_qsb_sesame_colored
          : R.drawable.ic_qsb_google_colored;
    } else if (prefs.isSearchBarOriginalColorEnabled()) {
      useFallbackSearch = sesameEnabled
          ? R.drawable.ic_qsb_sesame_original
          : R.drawable.ic_qsb_google_original;
    } else {
      useFallbackSearch = sesameEnabled
          ? R.drawable.ic_qsb_sesame_monochrome
          : R.drawable.ic_qsb_google_monochrome;
    }

    G.setImageDrawable(getResources().getDrawable(useFallbackSearch, getContext().getTheme()));

    Drawable micDrawable = getMicIconDrawable();
    if (micDrawable != null) {
      M.setImageDrawable(micDrawable);
    }

    int iconColor;
    // -1 acts as "no color" in this method: a custom drawer color is used when its toggle is on,
    // the accent color when the colored style is on, and -1 otherwise.
    if (prefs.prefs.getBoolean("pref_drawer_qsb_color_toggle", false)) {
      iconColor = prefs.prefs.getInt("pref_gicon_qsb_drawer_color", -1);
    } else {
      if (prefs.isSearchBarColoredEnabled()) {
        iconColor = ColorExtractor.getAccentColor(getContext());
      } else {
        iconColor = -1;
      }
    }
    // With no color chosen and the original style off, the icons take the theme's primary text
    // color; only the original style keeps them unfiltered.
    if (iconColor == -1 && !prefs.isSearchBarOriginalColorEnabled()) {
      // set resolved theme color to icons
      iconColor = ThemeColors.getAttrColor(getContext(), android.R.attr.textColorPrimary);
    }
    if (iconColor != -1) {
      G.setColorFilter(iconColor);
      M.setColorFilter(iconColor);
    } else {
      // clear color filters
      G.setColorFilter(null);
      M.setColorFilter(null);
    }

    applyBackgroundColor(App.getStorage().getQsbBackgroundColor());

    // check if the user wants to show the search bar
    setVisibility(prefs.isDrawerSearchBarShown() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void draw(Canvas canvas) {
    // The shadow is painted before super.draw so it lies under the bar's own content.
    if (shadowAlpha > 0) {
      if (scrollShadow == null) {
        float height = getResources().getDimension(R.dimen.hotseat_qsb_scroll_shadow_blur_radius);
        float offset = getResources().getDimension(R.dimen.hotseat_qsb_scroll_key_shadow_offset);
        scrollShadow = createShadowBitmap(height, offset, 0);
      }
      shadowPaint.setAlpha(shadowAlpha);
      drawShadow(scrollShadow, canvas);
      // The shadow paint is restored to full opacity after use so other drawing with it is
      // unaffected.
      shadowPaint.setAlpha(255);
    }
    super.draw(canvas);
  }

  @Override
  public void onKeyPressed(KeyEvent event) {}

  @Override
  public int getHotseatCellHeight() {
    return launcher.getDeviceProfile().cellHeight;
  }

  @Override
  public void onScrollStart() {}

  @Override
  public void scheduleClick() {
    // The DispatchingRunnable is posted so the click runs on a later UI-thread pass, not
    // during the current one.
    post(new DispatchingRunnable(this, this));
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Paired with the removal in onDetachedFromWindow so a detached bar gets no wallpaper color
    // callbacks.
    WallpaperColorsTracker.getInstance(getContext()).listeners.add(this);

    applyBackgroundColor(App.getStorage().getQsbBackgroundColor());

    refreshQsbAppearance();
  }

  @Override
  public void onClick(View v) {
    // A tap on the inner search box opens the search screen; a tap on the bar itself takes the
    // branches below.
    if (v == searchBox) {
      SearchOpener.open(getContext());
    }
    if (v == this) {
      if (sesameEnabled) {
        LauncherActionHelper.openSesameSearch();
        return;
      }

      // The launcher's search client is tried only when supported and the user has turned the
      // local fallback off.
      if (ActionBarUtils.GOOGLE_SEARCH_SUPPORTED
          && !App.getStorage().prefs.getBoolean("pref_use_fallback_search", true)) {
        SearchLaunchParams searchParams = new SearchLaunchParams(this, true);
        boolean performedLaunch =
            launcher.getSearchClient().startSearch(
                searchParams.buildRequest(),
                searchParams.launchBounds);

        if (performedLaunch) {
          // count google search widget tap count
          SharedPreferences prefs = ActionBarUtils.getPrefs(getContext());
          int googleSearchCount = prefs.getInt("key_hotseat_qsb_tap_count", 0);
          // Each successful launch increments a stored tap counter.
          prefs.edit().putInt("key_hotseat_qsb_tap_count", googleSearchCount + 1).apply();
        } else {
          if (fallbackSearchView == null) {
            fallbackSearchView = (FallbackAppsSearchView) launcher.getLayoutInflater()
                .inflate(R.layout.all_apps_google_search_fallback, this, false);
            fallbackSearchView.initialize(this, searchController, appsRecyclerView);
            // Losing focus while pinned unpins and resets, which removes the inline view.
            fallbackSearchView.setOnFocusChangeListener((v1, hasFocus) -> {
              if (!hasFocus && fallbackSearchView != null && fallbackSearchPinned) {
                fallbackSearchPinned = false;
                resetFallbackSearch();
              }
            });
            addView(fallbackSearchView);
          }
          fallbackSearchView.setVisibility(VISIBLE);
          fallbackSearchView.showKeyboard();
        }
      } else {
        // Local search path: the bar's click listener is removed so taps reach the inline text
        // field until resetFallbackSearch restores it.
        ExtendedEditText searchView = fallbackSearchView;
        if (searchView == null) {
          setOnClickListener(null);
          FallbackAppsSearchView inflated = (FallbackAppsSearchView) launcher.getLayoutInflater()
              .inflate(R.layout.all_apps_google_search_fallback, this, false);
          fallbackSearchView = inflated;
          inflated.appsContainerView = appsContainerView;
          inflated.initialize(this, searchController, appsRecyclerView);
          addView(fallbackSearchView);
          searchView = fallbackSearchView;
        }
        searchView.showKeyboard();
      }
    }
  }

  @Override
  public void onDetachedFromWindow() {
    WallpaperColorsTracker.getInstance(getContext()).listeners.remove(this);

    super.onDetachedFromWindow();

    // Removes the Sesame callback so a later connect cannot refresh a detached view.
    App.removeInitCallback(sesameCallback);
  }

  @Override
  public void onAppsUpdated() {
    // An open fallback search filters the new app list again.
    if (fallbackSearchView != null) {
      fallbackSearchView.refreshSearchResult();
    }
  }

  @Override
  public void onExtractedColorsChanged(WallpaperColorsTracker tracker) {
    applyBackgroundColor(App.getStorage().getQsbBackgroundColor());
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    // inflate the search bar content
    View.inflate(getContext(), R.layout.qsb_hotseat_content, this);

    // add status bar height to our top margin to make space for it
    int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    final ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) getLayoutParams();
    mlp.topMargin += getResources().getDimensionPixelSize(
        statusBarId > 0 ? statusBarId : R.dimen.status_bar_height
    );
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    super.onSharedPreferenceChanged(sharedPreferences, key);
    switch (String.valueOf(key)) { // clear() tells a null key (Android 11 on)
      case "qsb_new_style":
        scrollShadow = null;
        invalidate();
        break;
      case "pref_enable_sesame_search":
        // This case falls through on purpose, so the icon is refreshed after the flag is updated.
        sesameEnabled = App.getStorage().isSesameSearchEnabled();
      case "pref_use_fallback_search":
      case "pref_show_search_bar_colored_g":
      case "pref_show_search_bar_original_g":
      case "pref_drawer_qsb_color_toggle":
      case "pref_gicon_qsb_drawer_color":
      case "pref_drawer_qsb_color":
      case "pref_show_drawer_search_bar":
        refreshQsbAppearance();
        break;
    }
  }

  @Override
  public void clearSearchText() {
    if (fallbackSearchView != null)
      fallbackSearchView.searchBarController.reset();
  }

  public int getTopMargin() {
    // Fixed gap added to the All Apps scroll range in onInsetsChanged.
    return launcher.getResources().getDimensionPixelSize(R.dimen.qsb_allapps_top_margin);
  }

  @Override
  public void attachToContainer(AllAppsContainerView container) {
    this.appsContainerView = container;
    // The apps list of the first adapter holder is the one the inline search filters; registering
    // for updates lets new app lists re-run the search.
    searchController = container.adapterHolders[0].appsList;
    container.appsStore.updateListeners.add(this);

    AllAppsRecyclerView apps = container.getActiveRecyclerView();
    int pHook = apps.getPaddingLeft();
    int halfHeight = getLayoutParams().height / 2;
    int extraPadding = getResources().getDimensionPixelSize(R.dimen.all_apps_extra_search_padding);
    // The top padding is half the bar height plus extra space; for a 48px bar, the list starts
    // 24px plus the extra below the top, leaving room for the overlapping bar.
    apps.setPadding(pHook, halfHeight + extraPadding, apps.getPaddingRight(), apps.getPaddingBottom());

    apps.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView view, int dx, int dy) {
        // The scroll offset feeds the shadow directly, so the shadow fades in over the first 255
        // units of scroll.
        setShadowAlpha(((BaseRecyclerView) view).getCurrentScrollY());
      }
    });
    apps.setVerticalFadingEdgeEnabled(true);
    this.appsRecyclerView = apps;
  }

  /**
   * The callback is one-shot: both outcomes unregister it. A connect re-reads the preference and
   * refreshes the icon; a disconnect only clears the flag, so the icon is updated on the next
   * refresh.
   */
  public SesameInitOnComplete sesameCallback = new SesameInitOnComplete() {
    @Override
    public void onConnect() {
      sesameEnabled = App.getStorage().isSesameSearchEnabled();
      refreshQsbAppearance();
      App.removeInitCallback(sesameCallback);
    }

    @Override
    public void onDisconnect() {
      sesameEnabled = false;
      App.removeInitCallback(sesameCallback);
    }
  };
}
