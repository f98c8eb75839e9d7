/*
 * Handles a launch request from app search results and finishes without showing any UI. With no
 * data URI it forwards a non-empty "query" extra to a search intent. With a URI it rebuilds the
 * app entry, refuses it in safe mode when not allowed, starts it for the current user or through
 * LauncherAppsCompat for another profile, and records the launch in a PredictionContainer.
 */
package projekt.launcher.activities.google;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.launcher3.BaseLauncherActivity;
import com.android.launcher3.IntentFactory;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.PredictionContainer;
import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.compat.LauncherAppsCompat;

import projekt.launcher.R;
import projekt.launcher.providers.google.search.AppSearchProvider;

public class AppLaunchActivity extends BaseLauncherActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mDeviceProfile = LauncherAppState.getInstance(this).getDeviceProfile(this);

    Uri uri = getIntent().getData();
    if (uri == null) {
      final String query = getIntent().getStringExtra("query");
      if (!TextUtils.isEmpty(query)) {
        startActivity(IntentFactory.createSearchIntent(this, query));
      }
    } else {
      try {
        final AppShortcutInfo settings = AppSearchProvider.searchResultFromUri(uri, this);
        final ShortcutInfo info = new ShortcutInfo(settings);

        // In safe mode a disallowed shortcut gets a toast instead of being launched or recorded.
        if (getPackageManager().isSafeMode() &&
            !LauncherUtils.isAllowedInSafeMode(this, info.intent)) {
          Toast.makeText(this, R.string.safemode_shortcut_error, Toast.LENGTH_SHORT).show();
        } else {
          if (settings.user.equals(android.os.Process.myUserHandle())) {
            startActivity(info.intent);
          } else {
            LauncherAppsCompat.getInstance(this).startActivityForProfile(settings.componentName,
                settings.user, getIntent().getSourceBounds(), null);
          }

          // A detached View carries the ShortcutInfo as its tag so the PredictionContainer can
          // receive it as a view.
          View v = new View(this);
          v.setTag(info);

          String predictionRank = uri.getQueryParameter("predictionRank");
          // A missing or empty predictionRank gives -1; "3" gives 3.
          int rank = TextUtils.isEmpty(predictionRank) ? -1 : Integer.parseInt(predictionRank);
          new PredictionContainer(this, rank).addView(v);
        }
      } catch (Exception exception) {
        Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
      }
    }

    // Reached on every path, so this activity always closes after handling one request.
    finish();
  }
}
