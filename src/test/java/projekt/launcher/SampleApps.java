/*
 * Test helpers shared by the launcher tests. install registers an app in every place the launcher
 * reads from, namely the package manager, a MAIN/LAUNCHER intent filter and the LauncherApps
 * shadow, so that both intent resolution and the launcher's app list find it. resetLauncherState
 * clears static state left by an earlier test. waitFor polls a condition while draining the main
 * looper, because the model loads on its own thread.
 */
package projekt.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;

import com.android.launcher3.LauncherAppState;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

/**
 * The host's part of a run: installs launchable sample apps into Robolectric's package manager, as
 * a device has apps installed, and lets the launcher's model finish its work.
 */
public final class SampleApps {

    /**
     * No instances; only the static helpers are used.
     */
    private SampleApps() {
    }

    /** Installs an app with one launchable activity, pkg/.MainActivity, and returns its component. */
    public static ComponentName install(String pkg, String label) {
        return install(pkg, pkg + ".MainActivity", label);
    }

    /** Installs an app with one launchable activity of that class name, and returns its component. */
    public static ComponentName install(String pkg, String activityName, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = activityName;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        // Exported so that the launcher, which is a different app, may start it.
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = app;
        // The package, its activity and a MAIN/LAUNCHER filter are each registered, so that
        // queries for launchable activities resolve this component.
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        ComponentName component = new ComponentName(pkg, activity.name);
        IntentFilter filter = new IntentFilter("android.intent.action.MAIN");
        filter.addCategory("android.intent.category.LAUNCHER");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
        // LauncherActivityInfo's constructor is not public, so it is called by reflection; the
        // incremental state marks the app as not loading, with progress 1.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(
                        activity, new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        // Lists the app under the current user, so LauncherApps queries return it.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
        return component;
    }

    /**
     * Forgets the launcher state and the preferences of an earlier test, whose application is gone
     * (the process-wide objects outlive it in the test process).
     */
    public static void resetLauncherState() {
        // Clearing the singleton makes the next launcher build a fresh app state; commit writes
        // the cleared preferences at once.
        ReflectionHelpers.setStaticField(LauncherAppState.class, "instance", null);
        App.getDefaultPrefs().edit().clear().commit();
        // AppCompat remembers the activities of earlier tests and recreates them on a night mode change.
        ((java.util.Collection<?>) ReflectionHelpers.getStaticField(androidx.appcompat.app.AppCompatDelegate.class,
                "sActivityDelegates")).clear();
        // Back to following the system, so a night mode set in one test does not carry into the
        // next.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Runs the main looper until the condition holds (the model works on its own thread), for 5 s at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle plus a 10 ms sleep, about 5 s; the sleep gives the model's
        // thread time to post its results.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle and check after the loop, so a result posted during the final sleep still
        // counts.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            // The message gives the model's app count and the all-apps store's count, to show
            // which side fell short; it reads LauncherAppState's launcher, so it assumes a
            // launcher exists.
            throw new AssertionError("condition not met in time " + com.android.launcher3.LauncherAppState.getInstance().model.apps.size() + " " + ((ProjektLauncher) com.android.launcher3.LauncherAppState.getInstance().launcher).appsView.appsStore.getApps().size());
        }
    }
}
