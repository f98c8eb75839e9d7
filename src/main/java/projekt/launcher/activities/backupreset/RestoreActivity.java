package projekt.launcher.activities.backupreset;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher3.ActionBarController;
import com.android.launcher3.ActionBarLayout;
import com.android.launcher3.ActionClickListener;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.ClickHandler;
import com.android.launcher3.CoroutineDispatchers;
import com.android.launcher3.CoroutineLauncher;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.LoadItemCoroutine;
import com.android.launcher3.RestoreBinding;
import com.android.launcher3.RestoreRunnable;
import com.android.launcher3.RestoreSource;
import com.android.launcher3.StringUtils;
import com.android.launcher3.ThemeController;
import com.android.launcher3.ThemeUtils;
import com.android.launcher3.TransitionConstants;
import com.android.launcher3.ViewFinder;
import com.android.launcher3.WeatherDialogBinding;

import projekt.launcher.R;

/**
 * Restores a backup file passed as the intent data; the three checked flags record which parts of
 * the backup the user selected.
 */
public final class RestoreActivity extends BaseActivity {
  public static final int noFlags = 0;
  public boolean homescreenChecked;
  public RestoreBinding binding;
  public boolean wallpaperChecked;
  public boolean settingsChecked;

  @Override
  public void onBackPressed() {
    int flags = TransitionConstants.flags;
    finishAfterTransition();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int flags = TransitionConstants.flags;
    // The enter transition stays postponed here, so something later has to start it or the screen
    // never animates in.
    postponeEnterTransition();
    ThemeController themeController = new ThemeController(this);
    themeController.applyBaseTheme();
    themeController.applyAccent();
    // Inflated without a parent, so the root's own layout params are not applied until
    // setContentView.
    View root = getLayoutInflater().inflate(R.layout.restore_activity, null, false);
    // Tracks the id of the view being looked up, for the error on a missing one
    int missingId = R.id.backup_apply;
    TextView applyButton = (TextView) ViewFinder.findChildViewById(root, R.id.backup_apply);
    if (applyButton != null) {
      missingId = R.id.backup_progress;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(root, R.id.backup_progress);
      if (progressBar != null) {
        missingId = R.id.bottom_sheet;
        LinearLayout bottomSheet = (LinearLayout) ViewFinder.findChildViewById(root, R.id.bottom_sheet);
        if (bottomSheet != null) {
          missingId = R.id.checkbox_homescreen;
          CheckBox homescreenBox = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkbox_homescreen);
          if (homescreenBox != null) {
            missingId = R.id.checkbox_settings;
            CheckBox settingsBox = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkbox_settings);
            if (settingsBox != null) {
              missingId = R.id.checkbox_wallpaper;
              CheckBox wallpaperBox = (CheckBox) ViewFinder.findChildViewById(root, R.id.checkbox_wallpaper);
              if (wallpaperBox != null) {
                missingId = R.id.preview_image;
                ImageView previewImage = (ImageView) ViewFinder.findChildViewById(root, R.id.preview_image);
                if (previewImage != null) {
                  // The layout root is cast to RelativeLayout; a different root type in
                  // restore_activity fails here with a ClassCastException.
                  RelativeLayout rootLayout = (RelativeLayout) root;
                  this.binding = new RestoreBinding(rootLayout, applyButton, progressBar, bottomSheet,
                      homescreenBox, settingsBox, wallpaperBox, previewImage);
                  setContentView(rootLayout);
                  Uri file = getIntent().getData();
                  // The activity has no fallback without a backup URI; a launch without intent
                  // data throws here.
                  Intrinsics.checkNotNull(file);
                  RestoreSource backup = new RestoreSource(null, this, file);
                  ActionBarController actionBarController = getActionBarController();
                  if (actionBarController != null) {
                    LauncherUtils.applyActionBar(this, actionBarController);
                    actionBarController.setDisplayHomeAsUpEnabled(true);
                    // 16 is the display option that shows the custom view added to the container
                    // below.
                    actionBarController.setDisplayOptions(16);
                    WeatherDialogBinding dialogBinding =
                        WeatherDialogBinding.inflate(getLayoutInflater(), null, false);
                    dialogBinding.icon.setOnClickListener(new ActionClickListener(this));
                    String name = backup.getName();
                    // The title is taken from the backup's name; a null name throws instead of
                    // showing an empty title.
                    Intrinsics.checkNotNull(name);
                    ((TextView) dialogBinding.title).setText(
                        StringUtils.replace(name, ".backup", "", false, 4));
                    ((ActionBarLayout) actionBarController).container.addView(dialogBinding.root);
                  }
                  // Applying the restore is wired only after the binding exists, since the handler
                  // reads the selected parts and views through it.
                  this.binding.applyButton.setOnClickListener(new ClickHandler(this, backup));
                  // Loading runs on the main dispatcher inside the lifecycle scope, so it is
                  // cancelled when the activity is destroyed.
                  CoroutineLauncher.launch(
                      ThemeUtils.lifecycleScope(this),
                      CoroutineDispatchers.main,
                      0,
                      new LoadItemCoroutine(this, backup, null),
                      2,
                      null);
                  return;
                }
              }
            }
          }
        }
      }
    }
    // Reached only when one of the required views above is absent from the layout.
    String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menu) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    if (menu.getItemId() == android.R.id.home) {
      int flags = TransitionConstants.flags;
      finishAfterTransition();
    }
    // Every menu item counts as handled, including ones other than home.
    return true;
  }

  /**
   * Lets background restore work post its result back to the UI thread; unzipFinished is passed
   * through to the runnable.
   */
  public static final void postOnUiThread(final RestoreActivity restoreActivity, boolean unzipFinished) {
    restoreActivity.runOnUiThread(new RestoreRunnable(restoreActivity, unzipFinished));
  }
}
