/*
 * Invokes a named method on the launcher provider's settings URI, with no argument or extras, and
 * returns the provider's Bundle reply.
 */
package com.android.launcher3;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

public final class SettingsClient {
    public static final Uri SETTINGS_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/settings");

    public static Bundle call(ContentResolver resolver, String method) {
        return resolver.call(SETTINGS_URI, method, null, null);
    }
}
