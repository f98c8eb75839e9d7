/*
 * Checks the path from the system's search to an app launch. A launcher activity is registered
 * with the LauncherApps shadow, the app's search-suggestions provider is queried for "mai", and
 * the chosen suggestion's data URI is sent to AppLaunchActivity in a view intent. That activity
 * must start the registered component and finish. LauncherActivityInfo is built by reflection
 * through LauncherActivityInfoInternal and IncrementalStatesInfo, because it has no public
 * constructor.
 */
package projekt.launcher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.UserHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import projekt.launcher.activities.google.AppLaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class AppLaunchActivityTest {

    @Test
    public void appPickedInTheSearchResultsIsLaunched() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserHandle user = Process.myUserHandle();
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = "org.example.mail";
        activity.name = "org.example.mail.Inbox";
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = activity.packageName;
        // LauncherApps hands out LauncherActivityInfo, which has no public constructor.
        Class<?> internalClass = Class.forName("android.content.pm.LauncherActivityInfoInternal");
        Class<?> statesClass = Class.forName("android.content.pm.IncrementalStatesInfo");
        // callConstructor finds the hidden constructors by the listed parameter classes, so each
        // type has to match the declaration exactly, primitives included.
        Object states = ReflectionHelpers.callConstructor(statesClass,
                from(boolean.class, false), from(float.class, 1f), from(long.class, 0L));
        Object internal = ReflectionHelpers.callConstructor(internalClass,
                from(ActivityInfo.class, activity), from(statesClass, states), from(UserHandle.class, user));
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                from(Context.class, context), from(internalClass, internal));
        // Registered for the current user, so both the suggestions provider and AppLaunchActivity
        // can find it through LauncherApps.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(user, info);

        // The system's search asks the provider for suggestions, then opens the one picked.
        Cursor cursor = context.getContentResolver().query(
                Uri.parse("content://projekt.launcher.appssearch/search_suggest_query/mai"), null, null, null, null);
        // At least one suggestion must match. Column 1 holds the label, compared with the
        // activity's own, and column 3 holds the data URI that the picked suggestion carries.
        assertTrue(cursor.moveToFirst());
        assertEquals(info.getLabel().toString(), cursor.getString(1));
        Intent picked = new Intent(Intent.ACTION_VIEW, Uri.parse(cursor.getString(3)));
        cursor.close();

        // Building through setup runs the launch, which must start exactly org.example.mail/.Inbox
        // and then finish the activity.
        AppLaunchActivity launch = Robolectric.buildActivity(AppLaunchActivity.class, picked).setup().get();
        assertEquals(new ComponentName("org.example.mail", "org.example.mail.Inbox"),
                shadowOf(launch).getNextStartedActivity().getComponent());
        assertTrue(launch.isFinishing());
    }
}
