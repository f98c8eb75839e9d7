/*
 * Static helpers that get the platform KeyguardManager and ask whether the device is secured or
 * the keyguard is showing. The API used depends on the SDK level. On API 23 (M) and above, the
 * lookup and the secure check go through ModernKeyguardHelper. Below that, the service is looked
 * up by its string name and LegacyKeyguardHelper's isKeyguardSecure is used. Both query methods
 * return false when no manager is found.
 */
package com.android.launcher3;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

public class KeyguardUtils {

    public static KeyguardManager getKeyguardManager(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ModernKeyguardHelper.getKeyguardManager(context);
        } else {
            Object systemService = context.getSystemService("keyguard");
            // The lookup by name returns Object; the instanceof check turns anything else,
            // including null, into a null result.
            return systemService instanceof KeyguardManager ? (KeyguardManager) systemService : null;
        }
    }

    public static boolean isDeviceSecure(Context context) {
        KeyguardManager keyguardManager = getKeyguardManager(context);
        if (keyguardManager == null) {
            return false;
        }

        // isDeviceSecure() is only available from API 23 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ModernKeyguardHelper.isDeviceSecureModern(keyguardManager);
        } else {
            return LegacyKeyguardHelper.isKeyguardSecure(keyguardManager);
        }
    }

    /** Whether the keyguard is showing now; no keyguard service counts as unlocked. */
    public static boolean isLocked(Context context) {
        KeyguardManager keyguardManager = getKeyguardManager(context);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    public static class ModernKeyguardHelper {
        /**
         * The Class-typed getSystemService exists only from API 23, so callers reach it only
         * behind the M check.
         */
        public static KeyguardManager getKeyguardManager(Context context) {
            return context.getSystemService(KeyguardManager.class);
        }

        public static boolean isDeviceSecureModern(KeyguardManager keyguardManager) {
            return keyguardManager.isDeviceSecure();
        }
    }

    public static class LegacyKeyguardHelper {
        public static boolean isKeyguardSecure(KeyguardManager keyguardManager) {
            return keyguardManager.isKeyguardSecure();
        }
    }
}
