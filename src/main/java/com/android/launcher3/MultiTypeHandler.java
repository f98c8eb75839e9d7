/*
 * Bundles several unrelated callback implementations into one class, where the int kind given at
 * construction picks the behaviour in the methods that switch on it. readFromJson returns a
 * generic value for kind 8 and otherwise parses a JSON object into a JsonModel. convertResult runs
 * a transport-context query for kind 4, raises a lock timeout for kind 5, and otherwise joins
 * first-column blobs from a cursor. The remaining methods do not switch on kind: they store a
 * picked shortcut intent in default preferences, pad a view for system bar insets, classify the
 * device from system features, and forward animation and controller callbacks to helper classes.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.preference.ListPreference;

import com.android.quickstep.ActivityControlHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.math.MathKt;
import kotlin.text.Charsets;
import projekt.launcher.App;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.behaviour.GesturesFragment;

public final class MultiTypeHandler implements ActivityResultCallback, ActivityControlHelper.AnimationFactory, DbUtils.ResultConverter, EventMarker.Listener, JsonAdapters.Reader, OnApplyWindowInsetsListener, UriCallback {

    /**
     * Shared instances, one per listed kind value; the public constructor can still build any
     * other value.
     */
    public static final MultiTypeHandler KIND_ZERO = new MultiTypeHandler(0);
    public static final MultiTypeHandler KIND_ONE = new MultiTypeHandler(1);
    public static final MultiTypeHandler KIND_TWO = new MultiTypeHandler(2);
    public static final MultiTypeHandler KIND_FOUR = new MultiTypeHandler(4);
    public static final MultiTypeHandler KIND_FIVE = new MultiTypeHandler(5);
    public static final MultiTypeHandler KIND_SIX = new MultiTypeHandler(6);
    public static final MultiTypeHandler KIND_SEVEN = new MultiTypeHandler(7);
    public static final MultiTypeHandler KIND_EIGHT = new MultiTypeHandler(8);
    public static final MultiTypeHandler KIND_NINE = new MultiTypeHandler(9);
    public static final MultiTypeHandler KIND_TEN = new MultiTypeHandler(10);
    public static final MultiTypeHandler KIND_ELEVEN = new MultiTypeHandler(11);

    public final int kind;

    public MultiTypeHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is a Pair whose first element is the ListPreference being edited and whose
        // second is the returned Intent, which may be null.
        var event = (Pair) result;
        Intent data = (Intent) event.getSecond();
        // Only acts when the returned data carries the standard shortcut intent extra; null data
        // or data without that extra is ignored.
        if (data != null
                && Intent.class.isInstance(data.getParcelableExtra("android.intent.extra.shortcut.INTENT"))) {
            String shortcutName = data.getStringExtra("android.intent.extra.shortcut.NAME");
            // Copies the shortcut intent and adds its name so the stored URI keeps both.
            Intent intent = new Intent((Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT"));
            intent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
            String actionKey = ((ListPreference) event.getFirst()).getExtras().getString("action_package");
            // The preference's action_package extra names the preferences key to write; without it
            // nothing is saved and the preference value is left as it was.
            if (actionKey != null) {
                SharedPreferences.Editor editor = App.getDefaultPrefs().edit();
                // toUri(0) turns the intent and its extras into a string that can be stored and
                // parsed back later.
                editor.putString(actionKey, intent.toUri(0));
                // commit writes synchronously, so the key is stored before the value change below
                // is fired.
                editor.commit();
                ListPreference preference = (ListPreference) event.getFirst();
                // Reset first so that selecting the custom shortcut again is seen as a change.
                preference.setValue("");
                preference.setValue("custom_shortcut");
            }
        }
    }

    @Override
    public Object readFromJson(JsonReader jsonReader) throws IOException {
        var reader = jsonReader;
        // Kind 8 reads an arbitrary value; every other kind parses the object below.
        switch (kind) {
            case 8:
                return JsonAdapters.readValue(reader);
        }

        ValueWriter valueWriter = JsonAdapters.valueWriter;
        Long baseAddress = null;
        Long size = null;
        String name = null;
        String uuid = null;
        reader.beginObject();
        // Fields may arrive in any order, and unknown keys are skipped so extra properties do not
        // make parsing fail.
        while (reader.hasNext()) {
            String _key = reader.nextName();
            switch (_key) {
                case "baseAddress": {
                    baseAddress = reader.nextLong();
                    break;
                }
                case "size": {
                    size = reader.nextLong();
                    break;
                }
                case "name": {
                    name = reader.nextString();
                    if (name == null) {
                        throw new NullPointerException("Null name");
                    }
                    break;
                }
                case "uuid": {
                    // Flag 2 is Base64.NO_WRAP; the decoded bytes are read as UTF-8 text.
                    byte[] bytes = Base64.decode(reader.nextString(), 2);
                    uuid = new String(bytes, Charsets.UTF_8);
                    break;
                }
                default: {
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        // Collects the names of every absent required field so one exception lists them all, e.g.
        // missing size and name gives "Missing required properties: size name". uuid is optional
        // and stays null when absent.
        String missing = "";
        if (baseAddress == null) {
            missing = " baseAddress";
        }
        if (size == null) {
            missing = missing.concat(" size");
        }
        if (name == null) {
            missing = missing.concat(" name");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        return new JsonModel(baseAddress, size, name, uuid, null);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat wic) {
        // 7 selects the system bar insets.
        Insets insets = wic.getInsets(7);
        int left = insets.left;
        int top = insets.top;
        int right = insets.right;
        int bottom = insets.bottom;
        // Adds 100dp, rounded to whole pixels, on top of the bottom inset; the insets are returned
        // unchanged so later listeners still see them.
        v.setPadding(left, top, right, MathKt.roundToInt(DisplayUtils.dpToPx(100.0F)) + bottom);
        return wic;
    }

    @Override
    public void createActivityController(long transitionLength, int currentPage) {
        ActivityControlHelper.FallbackActivityControllerHelper.createFallback(transitionLength, currentPage);
    }

    @Override
    public Object createContextHelper(Context context) {
        return new LauncherAppState(context);
    }

    @Override
    public String getDeviceType(Object ctx) {
        var context = (Context) ctx;
        // Checks run in order and the first match wins, so a device reporting both television and
        // watch gives "tv"; automotive is checked only from API 23, embedded only from API 26, and
        // no match gives an empty string.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION)) return "tv";
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH)) return "watch";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)) return "auto";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_EMBEDDED)) return "embedded";
        return "";
    }

    @Override
    public void onRemoteAnimationReceived(RemoteAnimationTargets targets) {
        AnimationCallbacks.handleReceived(this, targets);
    }

    @Override
    public void onTransitionCancelled() {
        AnimationCallbacks.handleCancelled(this);
    }

    @Override
    public Object convertResult(Object origin) {
        switch (kind) {
            // Kind 4 returns every transport context referenced by at least one event; distinct
            // keeps one row per context even when several events share it.
            case 4: {
                SQLiteDatabase _db = (SQLiteDatabase) origin;
                DbHelper _helper = DbUtils.dbHelper;

                String _rawQuery = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
                String[] _args = {};
                Cursor _cursor = _db.rawQuery(_rawQuery, _args);

                return DbUtils.readAll(_cursor, SQLiteReaders.TRANSPORT_CONTEXT_READER);
            }
            case 5: {
                // Kind 5 wraps the given cause in a LockTimeoutException and never returns a
                // value.
                Throwable throwable = (Throwable) origin;
                DbHelper _helper = DbUtils.dbHelper;
                throw new LockTimeoutException("Timed out while trying to acquire the lock.", throwable);
            }
        }

        // Concatenates the first column's blobs of all rows.
        Cursor _cursor = (Cursor) origin;
        DbHelper _helper = DbUtils.dbHelper;
        // The first pass sums the lengths so the output is sized exactly; the second copies each
        // blob at a running offset, e.g. blobs of 3 and 5 bytes land at offsets 0 and 3 in an
        // 8-byte array. A cursor with no rows gives an empty array.
        List<byte[]> _bytes = new ArrayList();
        int _size = 0;
        while (_cursor.moveToNext()) {
            byte[] _current = _cursor.getBlob(0);
            _size += _current.length;
            _bytes.add(_current);
        }
        byte[] _totalBytes = new byte[_size];
        int _index = 0;
        for (int _i = 0; _i < _bytes.size(); ++_i) {
            byte[] _current = (byte[]) _bytes.get(_i);
            System.arraycopy(_current, 0, _totalBytes, _index, _current.length);
            _index += _current.length;
        }
        return _totalBytes;
    }
}
