/*
 * One class serves as many unrelated callbacks: JSON adapter, cursor converter, preference
 * listeners, insets listener and service creator. The kind number given to the constructor picks
 * the branch in the methods that switch on it, and the thirteen shared KIND_ constants are the
 * instances used. KIND_7 also serves as the element adapter when kind 6 reads a frames list.
 * Methods without a switch behave the same for every kind.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.JsonReader;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.Preference;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.Objects;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.fragments.advanced.DebuggingFragment;
import projekt.launcher.fragments.theming.TypographyFragment;

public final class ScrollStyle implements Provider.Factory, Preference.OnPreferenceChangeListener, DbUtils.CursorConverter, ServiceProvider.Creator, JsonAdapters.Adapter, Marker, OnApplyWindowInsetsListener, Preference.OnPreferenceClickListener {
    public static final ScrollStyle KIND_0 = new ScrollStyle(0);
    public static final ScrollStyle KIND_1 = new ScrollStyle(1);
    public static final ScrollStyle KIND_2 = new ScrollStyle(2);
    public static final ScrollStyle KIND_3 = new ScrollStyle(3);
    public static final ScrollStyle KIND_4 = new ScrollStyle(4);
    public static final ScrollStyle KIND_5 = new ScrollStyle(5);
    public static final ScrollStyle KIND_6 = new ScrollStyle(6);
    public static final ScrollStyle KIND_7 = new ScrollStyle(7);
    public static final ScrollStyle KIND_8 = new ScrollStyle(8);
    public static final ScrollStyle KIND_9 = new ScrollStyle(9);
    public static final ScrollStyle KIND_10 = new ScrollStyle(10);
    public static final ScrollStyle KIND_11 = new ScrollStyle(11);
    public static final ScrollStyle KIND_12 = new ScrollStyle(12);
    public final int kind;

    public ScrollStyle(int i) {
        this.kind = i;
    }

    @Override // com.android.launcher3.JsonAdapters.Adapter
    public final Object readJson(JsonReader jsonReader) throws IOException {
        // Kind 5 reads a JSON array, kind 6 builds NamedFrames, and every other kind reads a
        // generic object.
        switch (this.kind) {
            case 5:
                return JsonAdapters.readArray(jsonReader);
            case 6:
                ReportEncoder encoder = JsonAdapters.REPORT_ENCODER;
                jsonReader.beginObject();
                String str = null;
                Integer num = null;
                Frames frames = null;
                // Unknown keys are skipped so extra fields do not break parsing, and a repeated
                // key keeps its last value.
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    Objects.requireNonNull(nextName);
                    switch (nextName) {
                        case "frames":
                            frames = JsonAdapters.readList(jsonReader, KIND_7);
                            break;
                        case "name":
                            str = jsonReader.nextString();
                            Objects.requireNonNull(str, "Null name");
                            break;
                        case "importance":
                            num = Integer.valueOf(jsonReader.nextInt());
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Missing fields are gathered into one message; e.g. with no name and no frames
                // the error reads "Missing required properties: name frames". num is unboxed only
                // once the message is empty, so all three values are known to be non-null there.
                String str2 = "";
                if (str == null) {
                    str2 = " name";
                }
                if (num == null) {
                    str2 = str2.concat(" importance");
                }
                if (frames == null) {
                    str2 = str2.concat(" frames");
                }
                if (str2.isEmpty()) {
                    return new NamedFrames(str, num.intValue(), frames);
                }
                throw new IllegalStateException("Missing required properties:".concat(str2));
            default:
                return JsonAdapters.readObject(jsonReader);
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsSnapshot) {
        WeakReference<ItemInfo> weakReference = ChooseIconActivity.itemInfoRef;
        // Every inset side becomes the view's padding, replacing any padding set before, and the
        // same snapshot is handed back to the caller.
        Insets insets = insetsSnapshot.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return insetsSnapshot;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Kind 1 rejects the change by returning false; any other kind clears all five cached
        // FontManager typefaces and accepts it.
        switch (this.kind) {
            case 1:
                boolean enabled = LauncherUtils.enabled;
                return false;
            default:
                FontManager.primaryTypeface = null;
                FontManager.secondaryTypeface = null;
                FontManager.defaultTypeface = null;
                FontManager.customTypeface = null;
                FontManager.smartspaceTypeface = null;
                return true;
        }
    }

    @Override
    public final Object createService(Context context) {
        Provider<DeviceProfile> instance = DeviceProfile.instance;
        // The configuration-change receiver is registered on its own context before the
        // DeviceProfile is built, and this happens on each call whatever the kind.
        ConfigChangeReceiver configChangeReceiver = new ConfigChangeReceiver(context);
        Context context2 = configChangeReceiver.context;
        context2.registerReceiver(configChangeReceiver, new IntentFilter("android.intent.action.CONFIGURATION_CHANGED"));
        DeviceProfile deviceProfile = new DeviceProfile(context);
        return deviceProfile;
    }

    @Override
    public final String getMinSdkVersion(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // Gives an empty string when there is no application info or below API 24, where
        // ApplicationInfo.minSdkVersion does not exist; e.g. an app declaring minSdkVersion 21 on
        // API 30 yields "21".
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    @Override // com.android.launcher3.DbUtils.CursorConverter
    public final Object convert(Object obj) {
        // Kind 2 reads the first column of the next row as a Long, or 0L when no row is left; kind
        // 3 only reports whether a row exists; other kinds JSON-encode a LogRequest and return its
        // UTF-8 bytes.
        switch (this.kind) {
            case 2:
                Cursor cursor = (Cursor) obj;
                DbHelper dbHelper = DbUtils.dbHelper;
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return 0L;
            case 3:
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            default:
                LogRequest request = (LogRequest) obj;
                return RequestEncoders.JSON_ENCODER.encode(request).getBytes(Charset.forName("UTF-8"));
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        int i = DebuggingFragment.INITIAL_STATE;
        // Kills the app process whatever the kind; true is returned only if that call comes back.
        LauncherUtils.killAppProcess();
        return true;
    }
}
