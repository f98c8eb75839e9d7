/*
 * Shows a restore screen for a single backup document whose URI arrives as the intent data.
 * onCreate inflates the layout, resolves each required view in turn into a RestoreBinding, titles
 * a custom action bar with the backup's name, wires the apply button to a ClickHandler and
 * launches LoadItemCoroutine on the main dispatcher in the lifecycle scope. The static
 * postOnUiThread hands a RestoreRunnable to the UI thread. Both the back key and the home item
 * close the screen with finishAfterTransition.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.ClickHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.LoadItemCoroutine;
import com.android.launcher3.RestoreBinding;
import com.android.launcher3.RestoreRunnable;
import com.android.launcher3.ThemeController;
import com.android.launcher3.ViewUtils;
import com.android.launcher3.CustomToolbarBinding;

import projekt.launcher.R;

public final class RestoreActivity extends BaseActivity {
  public static final int noFlags = 0;
  public boolean databaseChecked;
  public RestoreBinding binding;
  public boolean wallpaperChecked;
  public boolean preferencesChecked;

  @Override
  public void onBackPressed() {
    finishAfterTransition();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Holds the enter transition back until startPostponedEnterTransition is called; this method
    // never calls it itself.
    postponeEnterTransition();
    ThemeController themeController = new ThemeController(this);
    themeController.applyThemeStyle();
    themeController.applySystemBarColors();
    // Inflated with no parent; the root is later cast to RelativeLayout and set as the content
    // view.
    View root = getLayoutInflater().inflate(R.layout.restore_activity, null, false);
    // Tracks the id of the view being looked up, for the error on a missing one
    int missingId = R.id.backup_apply;
    // Each lookup first records its id in missingId, so when one returns null the chain drops to
    // the throw below naming exactly that view; for example, a missing checkbox_settings leaves
    // missingId at R.id.checkbox_settings.
    TextView applyButton = (TextView) ViewUtils.findDescendantById(root, R.id.backup_apply);
    if (applyButton != null) {
      missingId = R.id.backup_progress;
      ProgressBar progressBar = (ProgressBar) ViewUtils.findDescendantById(root, R.id.backup_progress);
      if (progressBar != null) {
        missingId = R.id.bottom_sheet;
        LinearLayout bottomSheet = (LinearLayout) ViewUtils.findDescendantById(root, R.id.bottom_sheet);
        if (bottomSheet != null) {
          missingId = R.id.checkbox_homescreen;
          CheckBox homescreenBox = (CheckBox) ViewUtils.findDescendantById(root, R.id.checkbox_homescreen);
          if (homescreenBox != null) {
            missingId = R.id.checkbox_settings;
            CheckBox settingsBox = (CheckBox) ViewUtils.findDescendantById(root, R.id.checkbox_settings);
            if (settingsBox != null) {
              missingId = R.id.checkbox_wallpaper;
              CheckBox wallpaperBox = (CheckBox) ViewUtils.findDescendantById(root, R.id.checkbox_wallpaper);
              if (wallpaperBox != null) {
                missingId = R.id.preview_image;
                ImageView previewImage = (ImageView) ViewUtils.findDescendantById(root, R.id.preview_image);
                if (previewImage != null) {
                  // Reached only when all seven views exist; the cast assumes the layout's root is
                  // a RelativeLayout and throws ClassCastException otherwise.
                  RelativeLayout rootLayout = (RelativeLayout) root;
                  this.binding = new RestoreBinding(rootLayout, applyButton, progressBar, bottomSheet,
                      homescreenBox, settingsBox, wallpaperBox, previewImage);
                  setContentView(rootLayout);
                  Uri file = getIntent().getData();
                  // Throws NullPointerException when the intent carries no URI, so the activity
                  // must be started with the backup's URI as its data.
                  Intrinsics.checkNotNull(file);
                  DocumentFile backup = DocumentFile.fromSingleUri(this, file);
                  ActionBar actionBarController = getSupportActionBar();
                  if (actionBarController != null) {
                    LauncherUtils.styleActionBar(this, actionBarController);
                    actionBarController.setDisplayHomeAsUpEnabled(true);
                    // 16 is ActionBar.DISPLAY_SHOW_CUSTOM, which lets the custom view set below
                    // appear in the bar.
                    actionBarController.setDisplayOptions(16);
                    CustomToolbarBinding dialogBinding =
                        CustomToolbarBinding.inflate(getLayoutInflater(), null, false);
                    dialogBinding.shade.setOnClickListener(new ActionClickListener(this));
                    String name = backup.getName();
                    // Creation stops with a NullPointerException when the document has no name;
                    // otherwise every case-sensitive ".backup" is stripped for the title, so
                    // "home.backup" shows as "home".
                    Intrinsics.checkNotNull(name);
                    ((TextView) dialogBinding.title).setText(
                        StringsKt.replace(name, ".backup", "", false));
                    actionBarController.setCustomView(dialogBinding.root);
                  }
                  // The button handler and the loader below receive the same DocumentFile; the
                  // loader runs as a coroutine on the main dispatcher, scoped to this activity's
                  // lifecycle.
                  this.binding.applyButton.setOnClickListener(new ClickHandler(this, backup));
                  BuildersKt.launch(
                      LifecycleOwnerKt.getLifecycleScope(this),
                      Dispatchers.getMain(),
                      CoroutineStart.DEFAULT,
                      new LoadItemCoroutine(this, backup));
                  return;
                }
              }
            }
          }
        }
      }
    }
    // getResourceName gives the full package:type/entry name of the view that was not found.
    String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
    throw new NullPointerException(message);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menu) {
    Intrinsics.checkNotNullParameter(menu, "menu");
    // Every item is reported as handled by returning true, but only the Up/home item closes the
    // activity.
    if (menu.getItemId() == android.R.id.home) {
      finishAfterTransition();
    }
    return true;
  }

  /**
   * runOnUiThread runs the RestoreRunnable at once when called on the UI thread and otherwise
   * queues it there, so this method may be called from any thread.
   */
  public static final void postOnUiThread(final RestoreActivity restoreActivity, boolean unzipFinished) {
    restoreActivity.runOnUiThread(new RestoreRunnable(restoreActivity, unzipFinished));
  }

  /** The same as postOnUiThread(this, unzipFinished). */
  public final void postOnUiThread(boolean unzipFinished) {
    postOnUiThread(this, unzipFinished);
  }
}
