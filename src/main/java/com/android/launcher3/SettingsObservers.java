/*
 * Holds ContentObserverCompat, which turns changes to secure settings into an on/off callback on
 * the main thread, reading only the key setting after each change.
 */
package com.android.launcher3;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Observers of system settings.
 */
public final class SettingsObservers {

    private SettingsObservers() {
    }

    /**
     * Watches one secure setting, plus any settings it depends on, and reports whether the main
     * setting is on (a missing value counts as on). Changes are delivered on the main thread.
     */
    public abstract static class ContentObserverCompat extends ContentObserver {
        public final ContentResolver resolver;
        private String keySetting;

        public ContentObserverCompat(ContentResolver resolver) {
            super(new Handler(Looper.getMainLooper()));
            this.resolver = resolver;
        }

        /**
         * Starts watching keySetting and the dependent keys, then reports the current state once.
         * Unregister through resolver.unregisterContentObserver(this).
         */
        public void register(String keySetting, String... dependentSettingsKeys) {
            this.keySetting = keySetting;
            // notifyForDescendants is false, so only the exact setting URI triggers a change.
            resolver.registerContentObserver(Settings.Secure.getUriFor(keySetting), false, this);
            for (String key : dependentSettingsKeys) {
                resolver.registerContentObserver(Settings.Secure.getUriFor(key), false, this);
            }
            // The immediate call gives subclasses the current state without waiting for a first
            // change.
            onChange(true);
        }

        @Override
        public void onChange(boolean selfChange) {
            // A change to a dependent setting also re-reads only keySetting; the default 1 counts
            // an unset key as on, so absent gives true, 1 gives true and 0 or any other value
            // gives false.
            onSettingChanged(Settings.Secure.getInt(resolver, keySetting, 1) == 1);
        }

        public abstract void onSettingChanged(boolean enabled);
    }
}
