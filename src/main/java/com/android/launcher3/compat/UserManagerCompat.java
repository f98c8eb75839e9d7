/*
 * A single, lazily made wrapper around the system UserManager, created under a lock from the
 * application context, that lists the user profiles of the device user.
 */
package com.android.launcher3.compat;

import android.content.Context;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.List;

/**
 * The user profiles whose apps the launcher shows (the owner and, for example, a work profile).
 */
public final class UserManagerCompat {
    private static final Object LOCK = new Object();
    private static UserManagerCompat instance;

    private final UserManager userManager;

    private UserManagerCompat(Context context) {
        userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    public static UserManagerCompat getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new UserManagerCompat(context.getApplicationContext());
            }
            return instance;
        }
    }

    public List<UserHandle> getUserProfiles() {
        // Goes to the system on every call, so a profile added or removed shows on the next call.
        return userManager.getUserProfiles();
    }
}
