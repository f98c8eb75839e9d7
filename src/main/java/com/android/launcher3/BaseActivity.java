/*
 * Wraps the activity's context through App.withForcedLocale before AppCompat sees it, and gives
 * each activity one UserEventDispatcher of its own. Two visibility facts are tracked: started, set
 * in onStart and cleared in onStop, and forceInvisibleFlags, which callers write directly.
 * fromContext recovers the activity from a view's or a wrapped context by peeling ContextWrapper
 * layers.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

import projekt.launcher.App;

/**
 * The base of the launcher's activities: an AppCompat activity that logs user events.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final UserEventDispatcher userEventDispatcher = new UserEventDispatcher();

    public static BaseActivity fromContext(Context context) {
        // Peels wrappers until a BaseActivity turns up. A null context leaves the loop at once and
        // returns null. A chain that ends at a context which is neither a BaseActivity nor a
        // wrapper makes the cast below throw ClassCastException, so the context must belong to a
        // BaseActivity.
        while (!(context instanceof BaseActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (BaseActivity) context;
    }

    public UserEventDispatcher getUserEventDispatcher() {
        return userEventDispatcher;
    }

    /** The launcher's screens show English while the settings ask for it (see App.withForcedLocale). */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(App.withForcedLocale(base));
    }

    private boolean started;

    /**
     * Set while the launcher is to count as hidden although it is started, e.g. while an app it
     * launched animates over it; 0 when nothing hides it.
     */
    public int forceInvisibleFlags;

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    /** Whether the activity is between onStart and onStop. */
    public boolean isStarted() {
        return started;
    }

    /** Whether something hides the activity although it is started; see forceInvisibleFlags. */
    public boolean isForceInvisible() {
        return forceInvisibleFlags != 0;
    }
}
