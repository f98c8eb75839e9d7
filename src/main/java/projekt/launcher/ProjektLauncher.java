package projekt.launcher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.launcher3.ActionClickListener;
import com.android.launcher3.BaseActivity;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherState;
import com.android.launcher3.PausableExecutor;
import com.android.launcher3.Settings;
import com.android.launcher3.StateManager;
import com.android.launcher3.Workspace;
import com.android.launcher3.dragndrop.DragLayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The home screen: the activity that the HOME intent opens.
 */
public class ProjektLauncher extends BaseActivity {

    /** The launcher that was created last. */
    public static ProjektLauncher instance;

    /** The dialogs that were shown already, by name. */
    public static final Set<String> shownDialogs = new HashSet<>();

    public static boolean settingsOpen;

    public static boolean settingsPreloadPending;

    /** The default value of each preference that the launcher restores on a reset, by key. */
    public final Map<String, Object> defaultPreferences = new HashMap<>();

    public View rootView;

    public DragLayer dragLayer;

    public Workspace workspace;

    public final StateManager stateManager = new StateManager(this);

    /** The system settings that the launcher's states follow. */
    public final Settings settings = new Settings(this);

    public final ScreenInfo screenInfo = new ScreenInfo(Resources.getSystem().getDisplayMetrics());

    /** The dock, shown in the states that keep it. */
    public View controller;

    /** Runs work on the main thread, held back while paused. */
    public final PausableExecutor pausableExecutor = new PausableExecutor(new Handler(Looper.getMainLooper())::post);

    private DeviceProfile deviceProfile;

    private ImageView defaultPageButton;

    private View wallpaperDimmer;

    private ActionMode actionMode;

    /** A callback that runs when a drag or an animation of the launcher starts. */
    public interface StartCallback extends Runnable {
    }

    /** The size of the screen the launcher shows on, in pixels. */
    public static final class ScreenInfo {
        public final int height;

        ScreenInfo(DisplayMetrics metrics) {
            height = metrics.heightPixels;
        }
    }

    public static ProjektLauncher getLauncher(Context context) {
        while (!(context instanceof ProjektLauncher) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (ProjektLauncher) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        LauncherAppState.getInstance(this).launcher = this;
        deviceProfile = LauncherAppState.getInstance(this).getInvariantDeviceProfile();

        setContentView(R.layout.launcher);
        rootView = findViewById(R.id.launcher);
        dragLayer = findViewById(R.id.drag_layer);
        workspace = findViewById(R.id.workspace);
        defaultPageButton = findViewById(R.id.default_page_button);
        defaultPageButton.setOnClickListener(new ActionClickListener(this));
        wallpaperDimmer = findViewById(R.id.wallpaper_dimmer);
        updateWallpaperDimmer();
    }

    public DeviceProfile getDeviceProfile() {
        return deviceProfile;
    }

    public DragLayer getDragLayer() {
        return dragLayer;
    }

    public ImageView getDefaultPageButton() {
        return defaultPageButton;
    }

    /** Finds the views that the launcher's states show and hide, once the layout is set. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        controller = findViewById(R.id.hotseat);
    }

    /** The panel of recent tasks that the overview state shows. */
    public View getOverviewPanel() {
        return findViewById(R.id.overview_panel);
    }

    public boolean isInState(LauncherState state) {
        return stateManager.state == state;
    }

    /** Shows the wallpaper dimmer with the stored strength while it is turned on. */
    public void updateWallpaperDimmer() {
        boolean enabled = App.getStorage().isWallpaperDimmerEnabled();
        wallpaperDimmer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        wallpaperDimmer.setAlpha(App.getStorage().prefs.getFloat("wallpaper_dimmer_strength", 0.2f));
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        actionMode = mode;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        actionMode = null;
    }

    /** Ends the action mode that is open on the launcher, if any. */
    public void finishAutoCancelActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public boolean startActivitySafely(View view, Intent intent, ItemInfo item) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
