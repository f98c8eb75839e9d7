/*
 * Answers search suggestion queries with one row per launcher app, across every user profile,
 * whose label contains the typed text, ignoring case. Each row's data is a URI from uriFromApp,
 * and searchResultFromUri reads such a URI back into the matching app for that user. Writes are
 * refused: insert, delete and update change nothing.
 */
package projekt.launcher.providers.google.search;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.UserHandle;
import android.os.UserManager;

import com.android.launcher3.AppFilter;
import com.android.launcher3.AppShortcutInfo;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.compat.LauncherAppsCompat;
import com.android.launcher3.compat.UserManagerCompat;

import java.util.Locale;

/**
 * Offers the launcher's apps to the system's search and the Google app (res/xml/searchable_apps):
 * a suggestion query gives the apps whose label holds the text, each with a URI that
 * AppLaunchActivity opens.
 */
public class AppSearchProvider extends ContentProvider {
    public static final String AUTHORITY = "projekt.launcher.appssearch";

    private static final String[] COLUMNS = {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1,
            SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA};

    @Override
    public boolean onCreate() {
        // Nothing needs setting up here, because each query reaches the launcher's model on its
        // own.
        return true;
    }

    /** The URI of an app: content://AUTHORITY/<flattened component>?user=<serial number>. */
    public static Uri uriFromApp(Context context, ComponentName component, UserHandle user) {
        // The serial number stands in for the user because a UserHandle cannot go into a URI as
        // text. appendPath encodes the slash of a flattened name such as com.example/.Main, so the
        // component stays one path segment and getLastPathSegment gives it back whole.
        long serial = context.getSystemService(UserManager.class).getSerialNumberForUser(user);
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(component.flattenToString())
                .appendQueryParameter("user", String.valueOf(serial)).build();
    }

    /** The app a URI of uriFromApp names; throws when it is no longer installed. */
    public static AppShortcutInfo searchResultFromUri(Uri uri, Context context) {
        // A URI missing the user parameter or a valid component makes this throw before any
        // lookup. Only the exact component counts, since one package can have several launcher
        // activities.
        ComponentName component = ComponentName.unflattenFromString(uri.getLastPathSegment());
        UserHandle user = context.getSystemService(UserManager.class)
                .getUserForSerialNumber(Long.parseLong(uri.getQueryParameter("user")));
        for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(context)
                .getActivityList(component.getPackageName(), user)) {
            if (info.getComponentName().equals(component)) {
                return new AppShortcutInfo(context, info, user);
            }
        }
        throw new IllegalArgumentException("No app for " + uri);
    }

    /** The query text is the last segment of search_suggest_query/<text>. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String query = uri.getLastPathSegment();
        // The bare search_suggest_query path carries no text, so it gets an empty cursor rather
        // than every app.
        if (query == null || SearchManager.SUGGEST_URI_PATH_QUERY.equals(query)) {
            return cursor;
        }
        query = query.toLowerCase(Locale.getDefault());
        Context context = getContext();
        AppFilter filter = LauncherAppState.getInstance(context).model.appFilter;
        // Both sides are lowercased in the default locale, so "cam" matches "Camera" and "Webcam".
        // Apps of a work profile come through with their own user in the URI.
        for (UserHandle user : UserManagerCompat.getInstance(context).getUserProfiles()) {
            for (LauncherActivityInfo info : LauncherAppsCompat.getInstance(context).getActivityList(null, user)) {
                String label = info.getLabel().toString();
                if (filter.shouldShow(info.getComponentName())
                        && label.toLowerCase(Locale.getDefault()).contains(query)) {
                    Uri icon = Uri.parse("android.resource://" + info.getComponentName().getPackageName()
                            + "/" + info.getActivityInfo().getIconResource());
                    // Reading getCount() before the add numbers the rows 0, 1, 2 in order. The
                    // icon URI points at the activity's icon resource inside its own package.
                    cursor.addRow(new Object[]{cursor.getCount(), label, icon,
                            uriFromApp(context, info.getComponentName(), user)});
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return SearchManager.SUGGEST_MIME_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
