/*
 * Builds the launcher's color settings screen from an XML preference resource and shows each
 * optional color control only while its enabling switch is on. The constructor sets up thirteen
 * lazy lookups, one per color picker; each runs findPreference on first access and caches the
 * result. onCreatePreferences inflates the resource first, then fetches the categories, seek bars
 * and switches. It gives each switch a change listener that receives the category it edits and
 * this fragment, then adds or removes the matching controls to match the switch's stored value.
 * The public getters expose the same cached picker objects that onCreatePreferences adds and
 * removes.
 */
package projekt.launcher.fragments.theming;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.CustomDrawerBackgroundChangeHandler;
import com.android.launcher3.PreferenceChangeHandler;
import com.android.launcher3.SettingsActionHandler;
import com.android.launcher3.ColorToggleListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.PaddedListFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Fragment controller class as a wrapper for Launcher's color settings.
 */
public final class ColorFragment extends PaddedListFragment {

  public static final int ZERO;

  // Each color picker is looked up lazily, once the preferences have been inflated.
  private final Lazy drawerQsbColor;

  private final Lazy workspaceQsbColor;

  private final Lazy giconQsbColor;

  private final Lazy giconQsbDrawerColor;

  /**
   * Shown in the scrim category only while the pref_enable_custom_drawer_background switch is on,
   * together with the drawer opacity seek bar.
   */
  private final Lazy customDrawerBackgroundColor;

  /**
   * topGlowColor and bottomGlowColor are added and removed together with the glow opacity and glow
   * overflow seek bars, under the pref_enable_custom_gradient_glow switch.
   */
  private final Lazy topGlowColor;

  private final Lazy bottomGlowColor;

  private final Lazy dockBackgroundColor;

  private final Lazy dockIndicatorColor;

  private final Lazy folderBackgroundColor;

  private final Lazy drawerScrollIndicatorColor;

  private final Lazy smartspaceColor;

  private final Lazy notificationBadgeColor;

  /**
   * Each getter forces its Lazy on the first call, which runs findPreference and checkNotNull.
   * Before color_preferences has been inflated findPreference yields null, so the call throws a
   * NullPointerException rather than returning null. Later calls return the cached object without
   * another lookup.
   */
  public final ColorPickerPreference getGiconQsbDrawerColor() {
    return (ColorPickerPreference) giconQsbDrawerColor.getValue();
  }

  public final ColorPickerPreference getTopGlowColor() {
    return (ColorPickerPreference) topGlowColor.getValue();
  }

  public final ColorPickerPreference getDockIndicatorColor() {
    return (ColorPickerPreference) dockIndicatorColor.getValue();
  }

  public final ColorPickerPreference getCustomDrawerBackgroundColor() {
    return (ColorPickerPreference) customDrawerBackgroundColor.getValue();
  }

  public final ColorPickerPreference getBottomGlowColor() {
    return (ColorPickerPreference) bottomGlowColor.getValue();
  }

  public final ColorPickerPreference getDockBackgroundColor() {
    return (ColorPickerPreference) dockBackgroundColor.getValue();
  }

  public final ColorPickerPreference getDrawerScrollIndicatorColor() {
    return (ColorPickerPreference) drawerScrollIndicatorColor.getValue();
  }

  public final ColorPickerPreference getFolderBackgroundColor() {
    return (ColorPickerPreference) folderBackgroundColor.getValue();
  }

  public final ColorPickerPreference getGiconQsbColor() {
    return (ColorPickerPreference) giconQsbColor.getValue();
  }

  public final ColorPickerPreference getWorkspaceQsbColor() {
    return (ColorPickerPreference) workspaceQsbColor.getValue();
  }

  public final ColorPickerPreference getDrawerQsbColor() {
    return (ColorPickerPreference) drawerQsbColor.getValue();
  }

  public final ColorPickerPreference getNotificationBadgeColor() {
    return (ColorPickerPreference) notificationBadgeColor.getValue();
  }

  public final ColorPickerPreference getSmartspaceColor() {
    return (ColorPickerPreference) smartspaceColor.getValue();
  }

  /**
   * Only the Lazy wrappers are built here and no lookup runs yet, because the preference hierarchy
   * does not exist until onCreatePreferences inflates it.
   */
  public ColorFragment() {
    super(false, false, false, false, 15, null);
    this.drawerQsbColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            // Every initializer follows the same three steps: look up by key, fail with a
            // NullPointerException if the key is absent, then cast. A key whose entry is not a
            // ColorPickerPreference fails with a ClassCastException on first access.
            Preference preference = ColorFragment.this.findPreference("pref_drawer_qsb_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.workspaceQsbColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_workspace_qsb_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.giconQsbColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_gicon_qsb_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.giconQsbDrawerColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_gicon_qsb_drawer_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.customDrawerBackgroundColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_custom_drawer_background_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.topGlowColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            // The key for this picker and the bottom one does not follow the pref_<field>_color
            // pattern, so the XML must use exactly these strings.
            Preference preference = ColorFragment.this.findPreference("pref_enable_custom_gradient_top_glow_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.bottomGlowColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_enable_custom_gradient_bottom_glow_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.dockBackgroundColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_dock_background_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.dockIndicatorColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_dock_indicator_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.folderBackgroundColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_folder_background_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.drawerScrollIndicatorColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            // This key has no _color suffix, unlike most pickers here; the XML entry must match it
            // exactly.
            Preference preference = ColorFragment.this.findPreference("pref_drawer_scroll_indicator");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.smartspaceColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_smartspace_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
    this.notificationBadgeColor = LazyKt.lazy(
        new Function0() {
          @Override
          public Object invoke() {
            Preference preference = ColorFragment.this.findPreference("pref_notification_badge_color");
            Intrinsics.checkNotNull(preference);
            return (ColorPickerPreference) preference;
          }
        });
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Must run before any findPreference below and before any lazy getter, since all of them
    // search the hierarchy this call creates.
    this.addPreferencesFromResource(R.xml.color_preferences);
    // Six categories are fetched as plain locals. Each checkNotNull throws if the XML lacks the
    // key, so renaming a category in the resource breaks screen creation.
    Preference preference = this.findPreference("drawer_settings_header_background_scrim_tweaks");
    Intrinsics.checkNotNull(preference);
    PreferenceCategory scrimCategory = (PreferenceCategory) preference;
    preference = this.findPreference("drawer_settings_header_google_search_widget_background");
    Intrinsics.checkNotNull(preference);
    PreferenceCategory searchCategory = (PreferenceCategory) preference;
    preference = this.findPreference("drawer_settings_dock_tweaks");
    Intrinsics.checkNotNull(preference);
    PreferenceCategory dockCategory = (PreferenceCategory) preference;
    preference = this.findPreference("drawer_settings_folder_tweaks");
    Intrinsics.checkNotNull(preference);
    PreferenceCategory folderCategory = (PreferenceCategory) preference;
    preference = this.findPreference("drawer_settings_header_google_smartspace_widget_background");
    Intrinsics.checkNotNull(preference);
    PreferenceCategory smartspaceCategory = (PreferenceCategory) preference;
    preference = this.findPreference("notification_badge_color_tweaks");
    Intrinsics.checkNotNull(preference);
    PreferenceCategory badgeCategory = (PreferenceCategory) preference;
    // The three seek bars are looked up eagerly and handed to the listeners, so later show/hide
    // changes act on these same objects.
    preference = this.findPreference("pref_drawer_opacity_level");
    Intrinsics.checkNotNull(preference);
    SeekBarPreference opacitySeekBar = (SeekBarPreference) preference;
    preference = this.findPreference("pref_glow_opacity");
    Intrinsics.checkNotNull(preference);
    SeekBarPreference glowOpacity = (SeekBarPreference) preference;
    preference = this.findPreference("pref_glow_overflow");
    Intrinsics.checkNotNull(preference);
    SeekBarPreference glowOverflow = (SeekBarPreference) preference;
    preference = this.findPreference("pref_enable_custom_drawer_background");
    Intrinsics.checkNotNull(preference);
    SwitchPreference toggle = (SwitchPreference) preference;
    // The listener is attached before the initial sync because an OnPreferenceChangeListener fires
    // only on user changes, not for the stored value. The if/else below therefore sets the
    // starting visibility. Example: with the switch stored as off, opacitySeekBar and the drawer
    // background picker are removed from scrimCategory before the screen is shown.
    toggle.setOnPreferenceChangeListener(new CustomDrawerBackgroundChangeHandler(scrimCategory, opacitySeekBar, this));
    if (toggle.isChecked()) {
      scrimCategory.addPreference(opacitySeekBar);
      // The getter resolves the picker on first use. In the else branch the argument is evaluated
      // before removePreference runs, so the lookup still finds it. The cached reference stays
      // usable after removal, when findPreference would no longer reach it.
      scrimCategory.addPreference(this.getCustomDrawerBackgroundColor());
    } else {
      scrimCategory.removePreference(opacitySeekBar);
      scrimCategory.removePreference(this.getCustomDrawerBackgroundColor());
    }

    // The toggle variable is reused for the glow switch, which controls four entries in
    // scrimCategory: two seek bars and two pickers. Its listener receives both seek bars.
    preference = this.findPreference("pref_enable_custom_gradient_glow");
    Intrinsics.checkNotNull(preference);
    toggle = (SwitchPreference) preference;
    toggle.setOnPreferenceChangeListener(new PreferenceChangeHandler(scrimCategory, glowOpacity, this, glowOverflow));
    if (toggle.isChecked()) {
      scrimCategory.addPreference(glowOpacity);
      scrimCategory.addPreference(this.getTopGlowColor());
      scrimCategory.addPreference(this.getBottomGlowColor());
      scrimCategory.addPreference(glowOverflow);
    } else {
      scrimCategory.removePreference(glowOpacity);
      scrimCategory.removePreference(this.getTopGlowColor());
      scrimCategory.removePreference(this.getBottomGlowColor());
      scrimCategory.removePreference(glowOverflow);
    }

    // The theme list gets only this fragment in its handler, and no visibility sync follows for
    // it.
    preference = this.findPreference("pref_launcher_theme");
    Intrinsics.checkNotNull(preference);
    ListPreference themePreference = (ListPreference) preference;
    themePreference.setOnPreferenceChangeListener(new SettingsActionHandler(this));
    preference = this.findPreference("pref_workspace_qsb_color_toggle");
    Intrinsics.checkNotNull(preference);
    toggle = (SwitchPreference) preference;
    // The workspace and drawer search switches share searchCategory, each controlling its own pair
    // of pickers. Across this method every ColorToggleListener gets a different integer: 1 through
    // 7, then 0 for the badge.
    toggle.setOnPreferenceChangeListener(new ColorToggleListener(searchCategory, this, 1));
    if (toggle.isChecked()) {
      searchCategory.addPreference(this.getWorkspaceQsbColor());
      searchCategory.addPreference(this.getGiconQsbColor());
    } else {
      searchCategory.removePreference(this.getWorkspaceQsbColor());
      searchCategory.removePreference(this.getGiconQsbColor());
    }

    preference = this.findPreference("pref_drawer_qsb_color_toggle");
    Intrinsics.checkNotNull(preference);
    toggle = (SwitchPreference) preference;
    toggle.setOnPreferenceChangeListener(new ColorToggleListener(searchCategory, this, 2));
    if (toggle.isChecked()) {
      searchCategory.addPreference(this.getDrawerQsbColor());
      searchCategory.addPreference(this.getGiconQsbDrawerColor());
    } else {
      searchCategory.removePreference(this.getDrawerQsbColor());
      searchCategory.removePreference(this.getGiconQsbDrawerColor());
    }

    preference = this.findPreference("pref_dock_background_color_toggle");
    Intrinsics.checkNotNull(preference);
    toggle = (SwitchPreference) preference;
    int i = 2 ^ 3;
    // The dock background switch controls one picker in dockCategory. The indicator switch below
    // edits the same category with argument 4.
    toggle.setOnPreferenceChangeListener(new ColorToggleListener(dockCategory, this, 3));
    if (toggle.isChecked()) {
      dockCategory.addPreference(this.getDockBackgroundColor());
    } else {
      dockCategory.removePreference(this.getDockBackgroundColor());
    }

    preference = this.findPreference("pref_dock_indicator_color_toggle");
    Intrinsics.checkNotNull(preference);
    // A separate variable leaves toggle pointing at the dock background switch while the indicator
    // switch is read, so the following if/else again applies the dock background switch's state.
    SwitchPreference nextToggle = (SwitchPreference) preference;
    nextToggle.setOnPreferenceChangeListener(new ColorToggleListener(dockCategory, this, 4));
    if (toggle.isChecked()) {
      dockCategory.addPreference(this.getDockBackgroundColor());
    } else {
      dockCategory.removePreference(this.getDockBackgroundColor());
    }

    // The indicator picker follows the indicator switch alone.
    if (nextToggle.isChecked()) {
      dockCategory.addPreference(this.getDockIndicatorColor());
    } else {
      dockCategory.removePreference(this.getDockIndicatorColor());
    }

    preference = this.findPreference("pref_folder_background_color_toggle");
    Intrinsics.checkNotNull(preference);
    nextToggle = (SwitchPreference) preference;
    // The folder switch edits its own category, and its only controlled entry is the folder
    // background picker.
    nextToggle.setOnPreferenceChangeListener(new ColorToggleListener(folderCategory, this, 5));
    if (nextToggle.isChecked()) {
      folderCategory.addPreference(this.getFolderBackgroundColor());
    } else {
      folderCategory.removePreference(this.getFolderBackgroundColor());
    }

    i = 6 & 6;
    preference = this.findPreference("pref_drawer_scroll_indicator_toggle");
    Intrinsics.checkNotNull(preference);
    nextToggle = (SwitchPreference) preference;
    // The scroll indicator picker also lives in scrimCategory, so three listeners edit that
    // category. Its contents on open depend on all three switches. Example: drawer background on,
    // glow off and scroll indicator on leave the opacity seek bar, the drawer background picker
    // and the scroll indicator picker. All four glow entries are removed.
    nextToggle.setOnPreferenceChangeListener(new ColorToggleListener(scrimCategory, this, 6));
    if (nextToggle.isChecked()) {
      scrimCategory.addPreference(this.getDrawerScrollIndicatorColor());
    } else {
      scrimCategory.removePreference(this.getDrawerScrollIndicatorColor());
    }

    preference = this.findPreference("pref_smartspace_color_toggle");
    Intrinsics.checkNotNull(preference);
    nextToggle = (SwitchPreference) preference;
    // The smartspace switch controls the single smartspace picker in its own category.
    nextToggle.setOnPreferenceChangeListener(new ColorToggleListener(smartspaceCategory, this, 7));
    if (nextToggle.isChecked()) {
      smartspaceCategory.addPreference(this.getSmartspaceColor());
    } else {
      smartspaceCategory.removePreference(this.getSmartspaceColor());
    }

    i = 6 & 0;
    preference = this.findPreference("pref_notification_badge_color_toggle");
    Intrinsics.checkNotNull(preference);
    nextToggle = (SwitchPreference) preference;
    // The badge listener is the one built with 0. Its category holds only the badge color picker
    // among the entries this method manages.
    nextToggle.setOnPreferenceChangeListener(new ColorToggleListener(badgeCategory, this, 0));
    boolean checked = nextToggle.isChecked();
    if (checked) {
      badgeCategory.addPreference(this.getNotificationBadgeColor());
    } else {
      badgeCategory.removePreference(this.getNotificationBadgeColor());
    }

  }

  static {
    ZERO = 0;
  }
}
