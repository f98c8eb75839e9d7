package com.android.launcher3;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the launcher's activities: an AppCompat activity that logs user events.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final UserEventDispatcher userEventDispatcher = new UserEventDispatcher();

    public static BaseActivity fromContext(Context context) {
        while (!(context instanceof BaseActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (BaseActivity) context;
    }

    public UserEventDispatcher getUserEventDispatcher() {
        return userEventDispatcher;
    }
}
