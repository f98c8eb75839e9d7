/*
 * A process-wide singleton that holds the launcher's shared objects: the icon cache, the app model
 * built on it, the provider, the widget preview database and an app component made on first use.
 * getInstance creates the singleton once from the application context under the class lock, and
 * getInstanceNoCreate returns null before that. The icon cache is built first because the model
 * and the app component both take it. The launcher field is set from outside and decides which
 * context getContext returns.
 */
package com.android.launcher3;

import android.app.ActivityThread;
import android.content.ContentProviderClient;
import android.content.Context;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.utils.CustomAppFilter;

/**
 * The launcher's process-wide state: the running launcher, the app model, the icon cache and the
 * databases, made once when first asked for.
 */
public class LauncherAppState {

    /**
     * Set once by getInstance and guarded by the class lock.
     */
    private static LauncherAppState instance;

    private final Context context;

    /** The running launcher while there is one (the settings' icon previews take its look), else the application. */
    public Context getContext() {
        return launcher != null ? launcher : context;
    }

    /** The running launcher, or null while none is created. */
    public ProjektLauncher launcher;

    /** The running launcher, whose look the settings' widget previews take (see launcher). */
    public ProjektLauncher getActivity() {
        return launcher;
    }

    public final ItemInfoHolder iconCache;

    public final LauncherModel model;

    /** The app model (the same as model). */
    public LauncherModel getModel() {
        return model;
    }

    public final LauncherProvider launcherProvider;

    public final WidgetPreviews widgets;

    private AppComponent appComponent;

    LauncherAppState(Context context) {
        this.context = context;
        iconCache = new ItemInfoHolder(context);
        model = new LauncherModel(context, new CustomAppFilter(context), iconCache);
        // getLocalContentProvider hands back the provider object itself when the provider runs in
        // this process. Only that object is kept, so the client is closed at once.
        ContentProviderClient client = context.getContentResolver()
                .acquireContentProviderClient(LauncherProvider.AUTHORITY);
        launcherProvider = (LauncherProvider) client.getLocalContentProvider();
        client.close();
        widgets = new WidgetPreviews(context);
    }

    public static LauncherAppState getInstance() {
        // Takes the current application as the context, so callers need no context of their own.
        return getInstance(ActivityThread.currentApplication());
    }

    public static synchronized LauncherAppState getInstance(Context context) {
        if (instance == null) {
            // The application context is stored, not the caller's, so an activity passed here is
            // not held by the singleton.
            instance = new LauncherAppState(context.getApplicationContext());
        }
        return instance;
    }

    public static LauncherAppState getInstanceNoCreate() {
        return instance;
    }

    public DeviceProfile getInvariantDeviceProfile() {
        // Every caller shares the one DeviceProfile held in DeviceProfile.instance.
        return DeviceProfile.instance.get();
    }

    public synchronized AppComponent getAppComponent() {
        // Made on first use under this object's lock, so concurrent callers get the same component
        // until resetAppComponent is called.
        if (appComponent == null) {
            appComponent = new AppComponent(context, iconCache);
        }
        return appComponent;
    }

    /** Drops the app component; the next getAppComponent makes it anew. */
    public synchronized void resetAppComponent() {
        appComponent = null;
    }

    /** The cache of widget previews, in widgetpreviews.db. */
    public static final class WidgetPreviews {
        public final LauncherDatabase db;

        WidgetPreviews(Context context) {
            // The composite key allows one preview row for each component name and size.
            db = new LauncherDatabase(context, "widgetpreviews.db", 1, "shortcut_and_widget_previews",
                    "componentName TEXT NOT NULL, size TEXT NOT NULL, preview_bitmap BLOB, "
                            + "PRIMARY KEY (componentName, size)");
        }
    }

    /** The profile of the device the context shows on; one for the whole device. */
    public DeviceProfile getDeviceProfile(Context context) {
        return getInvariantDeviceProfile();
    }

    /** The icons' handler: icon packs and their clocks. */
    public AppComponent getIconsHandler() {
        return getAppComponent();
    }
}
