/*
 * Implements several unrelated callback interfaces in one class and chooses what each callback
 * does from the integer mode fixed at construction. The static MODE_ instances share one object
 * per mode value, and each mode-dependent method switches on it. A mode value without its own case
 * in a method gets that method's default branch. The callbacks cover JSON decoding, preference
 * changes, view filtering, app metadata lookup, animation forwarding and database cursor mapping.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import androidx.preference.Preference;

import com.android.quickstep.ActivityControlHelper;
import com.android.quickstep.WindowTransformSwipeHandler;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.theming.TypographyFragment;

public final class ModeDispatcher implements PagedView.ViewFilter, ActivityControlHelper.AnimationFactory, DbUtils.Mapper, ComponentVersion.Extractor, DeferredValue.Handler, JsonAdapters.ObjectReader, ListLookup, Preference.OnPreferenceChangeListener
{
    /**
     * Any value can be passed to the public constructor. Values that a method's switch does not
     * name get that method's default behaviour.
     */
    public final int mode;
    
    public static final ModeDispatcher MODE_0 = new ModeDispatcher(0);
    public static final ModeDispatcher MODE_1 = new ModeDispatcher(1);
    public static final ModeDispatcher MODE_2 = new ModeDispatcher(2);
    public static final ModeDispatcher MODE_3 = new ModeDispatcher(3);
    public static final ModeDispatcher MODE_4 = new ModeDispatcher(4);
    public static final ModeDispatcher MODE_5 = new ModeDispatcher(5);
    public static final ModeDispatcher MODE_6 = new ModeDispatcher(6);
    public static final ModeDispatcher MODE_7 = new ModeDispatcher(7);
    public static final ModeDispatcher MODE_8 = new ModeDispatcher(8);
    public static final ModeDispatcher MODE_9 = new ModeDispatcher(9);
    public static final ModeDispatcher MODE_10 = new ModeDispatcher(10);
    public static final ModeDispatcher MODE_11 = new ModeDispatcher(11);
    public static final ModeDispatcher MODE_12 = new ModeDispatcher(12);
    public static final ModeDispatcher MODE_13 = new ModeDispatcher(13);

    public ModeDispatcher(int n) {
        this.mode = n;
    }

    /**
     * Ignores mode and delegates every call.
     */
    public List toList(String s) {
        return LookupHelper.lookup(s);
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        // Mode 8 and mode 9 have their own readers. Every other mode uses readDefault.
        switch (mode) {
            default:
          return JsonAdapters.readDefault(jsonReader);
            case 8:
          return JsonAdapters.readAdapter(jsonReader);
            case 9:
                final ValueWriter valueWriter = JsonAdapters.valueWriter;
                // Reads an object that has a "filename" string and a Base64 "contents" string and
                // skips any other key. Both keys are required. For example,
                // {"filename":"a","contents":"AA=="} yields a FilePayload.
                jsonReader.beginObject();
                String s = null;
                byte[] contents = null;
                while (jsonReader.hasNext()) {
                    final String nextName = jsonReader.nextName();
                    Objects.requireNonNull(nextName);
                    if (!nextName.equals("filename")) {
                        if (!nextName.equals("contents")) {
                            jsonReader.skipValue();
                        }
                        else {
                            // Flag 2 is Base64.NO_WRAP.
                            contents = Base64.decode(jsonReader.nextString(), 2);
                            Objects.requireNonNull(contents, "Null contents");
                        }
                    }
                    else {
                        s = jsonReader.nextString();
                        Objects.requireNonNull(s, "Null filename");
                    }
                }
                jsonReader.endObject();
                // Collects the missing names, each with a leading space. If both are absent, the
                // message is "Missing required properties: filename contents".
                String string = "";
                if (s == null) {
                    string = " filename";
                }
                String concat = string;
                if (contents == null) {
                    concat = string.concat(" contents");
                }
                if (concat.isEmpty()) {
                    return new FilePayload(s, contents, null);
                }
                throw new IllegalStateException("Missing required properties:".concat(concat));
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        // Returning true lets the preference store the new value.
        switch (mode) {
            default:
                // The default branch drops all five cached typefaces held in FontManager.
                FontManager.primaryTypeface = null;
                FontManager.customTypeface = null;
                FontManager.defaultTypeface = null;
                FontManager.secondaryTypeface = null;
                FontManager.smartspaceTypeface = null;
                return true;
            case 12:
                final String[] lockedPrefKeys = InterfaceFragment.lockedPrefKeys;
                App.Companion companion = App.Companion;
                ((HashMap)App.Companion.getFlagCache()).clear();
                // Each timer is cancelled before the set is cleared, because clearing first would
                // lose the only references through which they could be stopped.
                final Iterator<CountDownTimer> iterator = ((HashSet)App.Companion.getActiveTimers()).iterator();
                while (iterator.hasNext()) {
                    iterator.next().cancel();
                }
                ((HashSet)App.Companion.getActiveTimers()).clear();
                return true;
        }
    }

    @Override
    public void createActivityController(long n, int n2) {
        WindowTransformSwipeHandler.handleCreateActivityController(n, n2);
    }

    @Override
    public void onSwipeStateSet(Provider2 hx) {
        final DeferredValue.Handler<Object> customTypeface = ProviderHolder.customTypeface;
    }

    @Override
    public boolean isVisible(View view) {
        final Matrix matrix = PagedView.tempMatrix;
        // 8 is View.GONE, so INVISIBLE views still count as visible.
        return view.getVisibility() != 8;
    }

    @Override
    public String getInstallerInfo(Object o) {
        // Mode 5 returns the target SDK level as text, for example 29 becomes "29". Other modes
        // return the installer package name passed through FirebaseCommonRegistrar.safeValue.
        switch (this.mode) {
            case 5:
                final ApplicationInfo applicationInfo = ((Context)o).getApplicationInfo();
                o = "";
                if (applicationInfo != null) {
                    o = String.valueOf(applicationInfo.targetSdkVersion);
                    return (String)o;
                }
                break;
            default:
                final Context context = (Context)o;
                final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                o = "";
                if (installerPackageName != null) {
                    o = FirebaseCommonRegistrar.safeValue(installerPackageName);
                    return (String)o;
                }
                break;
        }
        // Reached only when the lookup gave null, so o holds "" here.
        return (String)o;
    }

    @Override
    public void onRemoteAnimationReceived(RemoteAnimationTargets remoteAnimationTargets) {
        // Passes this instance along so the callback knows which dispatcher received the targets.
        AnimationCallbacks.notifyReceived(this, remoteAnimationTargets);
    }

    @Override
    public void onTransitionCancelled() {
        AnimationCallbacks.notifyCancelled(this);
    }

    @Override
    public Object readDatabaseResult(Object o) {
        Object s = null;
        // Mode 3 maps every cursor row to a TransportContext, and mode 2 wraps the given Throwable
        // in a DbAccessException. Other modes return the first column of the first row, or null
        // when the cursor is empty.
        switch (this.mode) {
            case 3: {
                final Cursor cursor = (Cursor)o;
                final DbHelper dbHelper = DbUtils.dbHelper;
                final ArrayList list = new ArrayList();
                while (cursor.moveToNext()) {
                    final TransportContext.Builder builder = TransportContext.newBuilder();
                    // Column 1 holds the backend name, column 2 the priority code and column 3
                    // optional Base64 extras.
                    builder.setBackendName(cursor.getString(1));
                    builder.setPriority(PriorityCodes.priorityFromInt(cursor.getInt(2)));
                    final String string = cursor.getString(3);
                    if (string != null) {
                        s = Base64.decode(string, 0);
                    }
                    final TransportContextValue.Builder valueBuilder = (TransportContextValue.Builder)builder;
                    valueBuilder.bytes = (byte[])s;
                    list.add(valueBuilder.build());
                    // Resetting s keeps a row with a null column 3 from inheriting the previous
                    // row's bytes.
                    s = null;
                }
                return list;
            }
            case 2: {
                final Throwable cause = (Throwable)o;
                final DbHelper dbHelper = DbUtils.dbHelper;
                throw new DbAccessException("Timed out while trying to open db.", cause);
            }
            default: {
                final Cursor cursor = (Cursor)o;
                final DbHelper dbHelper = DbUtils.dbHelper;
                if (cursor.moveToNext()) {
                    // The long is boxed to Long.
                    return cursor.getLong(0);
                }
                break;
            }
        }
        return s;
    }
}
